package camera.analysis

import android.graphics.Bitmap
import androidx.camera.view.PreviewView

/**
 * Analyses the upright camera frames that ThrottledImageAnalyzer hands on, with the preview they
 * are shown in; [T] is what the analysis yields.
 */
interface ImageAnalyzer<T> {
    fun analyze(bitmap: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType)
}
