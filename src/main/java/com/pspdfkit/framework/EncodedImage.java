package com.pspdfkit.framework;

/**
 * Data class holding encoded image bytes and their dimensions.
 */
public final class EncodedImage {
    public final byte[] data;
    public final int width;
    public final int height;

    /**
     * width and height are those reported by ImageLoader, not read back from data.
     */
    EncodedImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
