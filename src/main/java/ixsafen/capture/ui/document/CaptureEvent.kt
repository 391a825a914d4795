package ixsafen.capture.ui.document

import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import com.verification.core.document.common.step.CaptureStepDataBundle

/** The capture screen's events; [ResultValue] is what a capture ends with. */
interface CaptureEvent {
    sealed class ResultValue {
        /** The side in [captureStepDataBundle] was captured and uploaded as [uploadId]. */
        data class Completed(
            val captureStepDataBundle: CaptureStepDataBundle,
            val uploadId: String,
            val videoUploadId: String?,
            val isNfcSupported: Boolean,
            val nfcProperties: NfcProperties?,
        ) : ResultValue()

        /** The capture failed with [exception]. */
        data class ResultValueKind(val exception: Throwable) : ResultValue()
    }
}
