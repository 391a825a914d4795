package app.vendor.android.sdk.capture.ui.face

import app.exceptions.TitleSubtitlePair

/** A capture confirmation screen, as its host drives it while the capture is uploaded. */
interface ConfirmationView {
    fun hideActionButtons()
    fun showError(descriptor: TitleSubtitlePair)
}
