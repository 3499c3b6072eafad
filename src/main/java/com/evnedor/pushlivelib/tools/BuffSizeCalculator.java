package com.evnedor.pushlivelib.tools;

import android.graphics.ImageFormat;
import android.media.MediaCodecInfo;

public class BuffSizeCalculator {

    /**
     * Buffer size of a YUV 4:2:0 frame for the supported color formats, -1 for any other format.
     */
    public static int calculator(int width, int height, int colorFormat) {
        int bufferSize = -1;
        switch (colorFormat){
            case ImageFormat.NV21:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case ImageFormat.YV12:
                // Luma plane plus two quarter-size chroma planes: 1280x720 gives 921600 * 3 / 2 =
                // 1382400 bytes.
                bufferSize = width * height * 3 / 2;
                break;

            default:
                break;
        }
        return bufferSize;
    }

}
