/*
 * Stand-in for ML Kit's face detection entry (com.google.mlkit:face-detection), which is not served
 * here: only the client factory the SDK's modules call.
 */
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    /** A detector client with the default options. */
    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
