package com.evnedor.pushlivelib.filter.hardvideofilter;

/**
 * Draws the frame as it is. Null shaders mean the default pass-through shaders.
 */
public class OriginalHardVideoFilter extends BaseHardVideoFilter {
    protected String vertexShaderCode;
    protected String fragmentShaderCode;

    public OriginalHardVideoFilter(String vertexShaderCode, String fragmentShaderCode) {
        this.vertexShaderCode = vertexShaderCode;
        this.fragmentShaderCode = fragmentShaderCode;
    }

    @Override
    public boolean onFrame(byte[] orignBuff, byte[] targetBuff, long presentationTimeMs, int sequenceNum) {
        return false;
    }
}
