package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * Brightens skin tones. It has no settings of its own.
 */
public class WhiteningHardVideoFilter extends BaseHardVideoFilter {
}
