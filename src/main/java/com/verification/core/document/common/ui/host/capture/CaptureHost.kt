package com.verification.core.document.common.ui.host.capture

import app.config2.shared.mapper.Document

/** The liveness capture host; it reports a [LivenessResult] once its recorded video is confirmed. */
interface CaptureHost {
    sealed class LivenessResult {
        data class Uploaded(val uploadResult: Document) : LivenessResult()
        object Dismissed : LivenessResult()

        sealed class Unfinished : LivenessResult() {
            object Abandoned : Unfinished()
            class Retry : Unfinished()
        }
    }
}
