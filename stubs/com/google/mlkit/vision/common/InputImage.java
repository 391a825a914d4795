/*
 * Stand-in for ML Kit's input image (com.google.mlkit:vision-common), which is not served here:
 * a bitmap and its rotation (the detector stand-in reads the bitmap).
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {

    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
