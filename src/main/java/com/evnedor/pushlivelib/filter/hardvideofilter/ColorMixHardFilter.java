package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * Mixes each pixel toward one colour: r, g and b of that colour, and mix the share of it
 * (0 keeps the image, 1 gives the plain colour).
 */
public class ColorMixHardFilter extends BaseHardVideoFilter {
    private final float r;
    private final float g;
    private final float b;
    private final float mix;

    public ColorMixHardFilter(float r, float g, float b, float mix) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.mix = mix;
    }

    /** The mix in RGB is the same mix of Y, V and U, so the colour is taken to full-range YUV. */
    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        int lumas = SIZE_WIDTH * SIZE_HEIGHT;
        float y = 255 * (0.299f * r + 0.587f * g + 0.114f * b);
        float v = 128 + 255 * (0.5f * r - 0.418688f * g - 0.081312f * b);
        float u = 128 + 255 * (-0.168736f * r - 0.331264f * g + 0.5f * b);
        for (int i = 0; i < lumas * 3 / 2; i++) {
            float colour = i < lumas ? y : (i - lumas) % 2 == 0 ? v : u;
            targetBuff[i] = (byte) Math.round((orignBuff[i] & 0xff) * (1 - mix) + colour * mix);
        }
        return true;
    }
}
