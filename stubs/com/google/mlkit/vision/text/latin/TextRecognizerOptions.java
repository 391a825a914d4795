/* Stand-in for ML Kit's Latin text recogniser options (com.google.mlkit:text-recognition), not served here. */
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {

    private TextRecognizerOptions() {
    }

    public static final class Builder {
        public TextRecognizerOptions build() {
            return new TextRecognizerOptions();
        }
    }
}
