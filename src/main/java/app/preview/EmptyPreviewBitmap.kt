package app.preview

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import camera.analysis.ImageAnalyzer

/** The motion capture's analyzer of preview frames: it looks at none of them. */
class EmptyPreviewBitmap : ImageAnalyzer<PreviewImage> {
    override fun analyze(bitmap: Bitmap, previewView: PreviewView, scaleType: PreviewView.ScaleType) = Unit
}
