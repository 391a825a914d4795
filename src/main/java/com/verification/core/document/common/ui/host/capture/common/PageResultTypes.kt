package com.verification.core.document.common.ui.host.capture.common

import app.ui.liveness.ChallengeSet

/** The liveness recording page and the [PageResult] it ends with. */
object PageResultTypes {
    sealed class PageResult {
        /** The video at [videoPath] was recorded with [performedChallenges]. */
        data class Completed(val videoPath: String, val performedChallenges: ChallengeSet) : PageResult()
        data class PageResultEvent(val exception: Throwable) : PageResult()
    }
}
