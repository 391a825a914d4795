/*
 * Stand-in for ML Kit's recognised text (com.google.mlkit:text-recognition), which is not served
 * here: the text found in an image.
 */
package com.google.mlkit.vision.text;

public final class Text {

    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
