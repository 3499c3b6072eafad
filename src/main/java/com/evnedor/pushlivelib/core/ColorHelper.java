/*
 * Declares pixel conversions between camera NV21/YUV420 byte buffers and other YUV layouts or int
 * pixel arrays. All of them are native, so their library must be loaded before any call.
 */
package com.evnedor.pushlivelib.core;

public class ColorHelper {

    public static native void FIXGLPIXEL(int[] src, int[] dst, int width, int height);

    public static native void NV21TOYUV420P(byte[] src, byte[] dst, int size);

    public static native void YUV420SPTOYUV420P(byte[] src, byte[] dst, int size);

    public static native void NV21Transform(byte[] src, byte[] dst, int width, int height, int durection);

    public static native void NV21TOYUV420SP(byte[] src, byte[] dst, int size);

    public static native void NV21TOARGB(byte[] src, int[] dst, int width, int height);
}
