/*
 * Returns true only when the RECORD_AUDIO permission is granted and a 44.1 kHz mono 16-bit
 * recorder initializes, starts and reads at least one byte. Any other outcome, including any
 * exception, gives false. Once a recorder has been created, it is released on every path.
 */
package com.evnedor.pushlivelib.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

/**
 * Whether the microphone can be used: the permission is granted and a short recording starts.
 * Some systems grant the permission yet keep the microphone closed, hence the recording.
 */
public class CheckAudioPermission {
    private static final int SAMPLE_RATE = 44100;

    public static boolean isHasPermission(Context context) {
        if (context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for an unsupported format, so the check
        // ends here before any recorder exists.
        if (size <= 0) return false;
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            // The constructor can leave the recorder uninitialized instead of throwing, so the
            // state is checked before starting.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) return false;
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) return false;
            byte[] buffer = new byte[size];
            // One minimum-size buffer is read; a result of 0 or a negative error code counts as no
            // access.
            boolean canRead = record.read(buffer, 0, size) > 0;
            record.stop();
            return canRead;
        } catch (Exception e) {
            return false;
        } finally {
            // This runs after every return once the recorder exists, including the early false
            // ones, so the microphone is always freed.
            if (record != null) record.release();
        }
    }
}
