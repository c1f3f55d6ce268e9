/*
 * Immutable width and height requested for an ad; nothing checks the values, so zero or negative
 * sizes pass through unchanged.
 */
package com.ad3839.adunion.type;

/**
 * The size an app asks for a native ad.
 */
public class AdType {

    public final int width;
    public final int height;

    public AdType(int width, int height) {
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
