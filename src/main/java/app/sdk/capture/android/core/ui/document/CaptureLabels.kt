/*
 * Holds integer label values for front, back and readability capture prompts; every field is a
 * mutable var, and only uppercaseLabel may be null.
 */
package app.sdk.capture.android.core.ui.document

data class CaptureLabels(
    var uppercaseLabel: Int?,
    var captureFrontPrimaryLabel: Int,
    var captureBackPrimaryLabel: Int,
    var captureFrontSecondaryLabel: Int,
    var captureBackSecondaryLabel: Int,
    var readabilityCheckLabel: Int,
    var readabilityConfirmationLabel: Int,
    var readabilityDiscardLabel: Int,
    var icon: Int = NO_ICON
) {
    companion object {
        /**
         * Default icon value used when the caller passes none.
         */
        private const val NO_ICON = 0
    }
}
