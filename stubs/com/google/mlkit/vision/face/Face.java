/*
 * Stand-in for ML Kit's detected face (com.google.mlkit:face-detection), which is not served here:
 * its bounding box only.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public final class Face {

    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
