/*
 * Stand-in for ML Kit's text recogniser (com.google.mlkit:text-recognition), which is not served
 * here. ML Kit's recognition model can't be had and no recogniser is rebuilt: every image gives an
 * empty text, so a check for expected text fails.
 */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public final class TextRecognizer implements Closeable {

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(""));
    }

    @Override
    public void close() {
    }
}
