package com.quanenix.android.sdk.capture.core.camera.analysis

import android.graphics.Bitmap
import androidx.camera.view.PreviewView

/** The frames a camera preview shows. */
object PreviewFrames {

    /** The frame [previewView] shows now, or null before the camera showed one. */
    @JvmStatic
    fun getFrame(previewView: PreviewView): Bitmap? = previewView.bitmap
}
