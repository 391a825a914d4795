/*
 * Stand-in for ML Kit's face detector client (com.google.mlkit:face-detection), which is not served
 * here. ML Kit's model can't be had, so this finds at most one face by skin tone: the frame is
 * sampled on a 64 x 64 grid, and when enough samples in its middle half have a skin colour, the
 * box around the skin samples there is the face. An upright, lit face fills that box; a document
 * or an empty scene gives none.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {

    private static final int GRID = 64;
    /** Share of the middle half's samples that must be skin for a face. */
    private static final float MIN_SKIN_SHARE = 0.15f;

    public Task<List<Face>> process(InputImage image) {
        List<Face> faces = new ArrayList<>();
        Rect face = findFace(image.getBitmapInternal());
        if (face != null) {
            faces.add(new Face(face));
        }
        return Tasks.forResult(faces);
    }

    private static Rect findFace(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1, skin = 0, samples = 0;
        for (int gy = GRID / 4; gy < GRID * 3 / 4; gy++) {
            for (int gx = GRID / 4; gx < GRID * 3 / 4; gx++) {
                int x = gx * w / GRID;
                int y = gy * h / GRID;
                samples++;
                if (isSkin(bitmap.getPixel(x, y))) {
                    skin++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (skin < samples * MIN_SKIN_SHARE) {
            return null;
        }
        return new Rect(left, top, right + w / GRID, bottom + h / GRID);
    }

    /** The RGB skin rule of Kovac et al. (uniform daylight). */
    private static boolean isSkin(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    @Override
    public void close() {
    }
}
