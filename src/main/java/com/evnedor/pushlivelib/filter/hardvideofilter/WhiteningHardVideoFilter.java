package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * Brightens skin tones. It has no settings of its own.
 */
public class WhiteningHardVideoFilter extends BaseHardVideoFilter {
    /** The brightened luma of each luma: a log curve that lifts dark and middle tones, 0 and 255 stay. */
    private static final byte[] CURVE = new byte[256];

    static {
        for (int y = 0; y < 256; y++) {
            CURVE[y] = (byte) Math.round(255 * Math.log(y / 255.0 * 3 + 1) / Math.log(4));
        }
    }

    /** A pixel is skin when its U and V (those of its 2x2 block in NV21) are in the skin range. */
    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        int lumas = SIZE_WIDTH * SIZE_HEIGHT;
        System.arraycopy(orignBuff, 0, targetBuff, 0, lumas * 3 / 2);
        for (int i = 0; i < lumas; i++) {
            int vu = lumas + i / SIZE_WIDTH / 2 * SIZE_WIDTH + (i % SIZE_WIDTH & ~1);
            int v = orignBuff[vu] & 0xff;
            int u = orignBuff[vu + 1] & 0xff;
            if (u >= 77 && u <= 127 && v >= 133 && v <= 173) {
                targetBuff[i] = CURVE[orignBuff[i] & 0xff];
            }
        }
        return true;
    }
}
