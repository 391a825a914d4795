/*
 * Stand-in for ML Kit's input image (com.google.mlkit:vision-common), which is not served here:
 * a bitmap, or a byte buffer in a given format (such as NV21) with its size, and its rotation
 * (the detector stand-in reads the bitmap).
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {

    private final Bitmap bitmap;
    private final byte[] byteArray;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(Bitmap bitmap, byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        this.bitmap = bitmap;
        this.byteArray = byteArray;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, -1);
    }

    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        return new InputImage(null, byteArray, width, height, rotationDegrees, format);
    }

    /** The bitmap, or null for an image made from a byte buffer. */
    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
