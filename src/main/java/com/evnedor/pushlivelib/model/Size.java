/*
 * Fixed once built, since both fields have only getters; zero or negative sizes are accepted
 * unchecked.
 */
package com.evnedor.pushlivelib.model;

/**
 * A width and height in pixels.
 */
public class Size {
    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
