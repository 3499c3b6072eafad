package com.evnedor.pushlivelib.listener;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Measures the upload speed once a second while a push runs and reports its class to the
 * listener whenever the class changes. A class is reached when the bytes sent in the last second
 * carried the whole stream of the class below it: 1 from 1,536,000 bps, 2 from 819,200 bps, 3
 * from 512,000 bps, 4 below that.
 */
public class NetListener {

    /** Told the upload speed class, 1 (fastest) to 4 (slowest), on the main thread. */
    public interface UpStreamSpeedListener {
        void speed(int type);
    }

    private static final long INTERVAL_MS = 1000;
    private static final long[] CLASS_BYTES_PER_SECOND = {1536000 / 8, 819200 / 8, 512000 / 8};

    private static NetListener instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpStreamSpeedListener speedListener;
    private boolean running;
    private long lastTxBytes;
    private int lastType;

    private final Runnable measure = new Runnable() {
        @Override
        public void run() {
            long txBytes = TrafficStats.getTotalTxBytes();
            if (txBytes != TrafficStats.UNSUPPORTED && lastTxBytes != TrafficStats.UNSUPPORTED) {
                int type = classOf((txBytes - lastTxBytes) * 1000 / INTERVAL_MS);
                if (type != lastType && speedListener != null) {
                    lastType = type;
                    speedListener.speed(type);
                }
            }
            lastTxBytes = txBytes;
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    private NetListener() {
    }

    public static NetListener getInstance() {
        if (instance == null) {
            instance = new NetListener();
        }
        return instance;
    }

    public void setSpeedListener(UpStreamSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    /** Starts measuring; a second call while measuring changes nothing. */
    public void onStart() {
        if (running) return;
        running = true;
        lastType = 0;
        lastTxBytes = TrafficStats.getTotalTxBytes();
        handler.postDelayed(measure, INTERVAL_MS);
    }

    /** Stops measuring and forgets the listener. */
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(measure);
        speedListener = null;
    }

    private static int classOf(long bytesPerSecond) {
        for (int i = 0; i < CLASS_BYTES_PER_SECOND.length; i++) {
            if (bytesPerSecond >= CLASS_BYTES_PER_SECOND[i]) return i + 1;
        }
        return CLASS_BYTES_PER_SECOND.length + 1;
    }
}
