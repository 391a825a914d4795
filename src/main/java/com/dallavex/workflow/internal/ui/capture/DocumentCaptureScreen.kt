package com.dallavex.workflow.internal.ui.capture

import android.os.Parcel
import androidx.fragment.app.Fragment
import app.capture.DocumentCaptureFragment
import app.config2.flow.navigation.Screen
import com.dallavex.android.sdk.capture.flow.CaptureData
import com.verification.core.document.common.step.CaptureStepDataBundle

/** The document capture screen for one side of a document task, with the chip data to hand on. */
data class DocumentCaptureScreen(
    val captureStepDataBundle: CaptureStepDataBundle,
    val autoCapture: Boolean,
    val captureData: CaptureData
) : Screen {

    override fun createFragment(): Fragment = DocumentCaptureFragment()

    override fun describeContents(): Int = 0

    /** Written for the screen stack's record only; the capture is not restored from a parcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(captureStepDataBundle)
        dest.writeInt(if (autoCapture) 1 else 0)
    }
}
