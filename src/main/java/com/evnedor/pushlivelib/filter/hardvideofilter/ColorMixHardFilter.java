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
}
