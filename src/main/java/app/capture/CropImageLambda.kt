/*
 * Returns the captured JPEG bytes, either unchanged or cropped to the presenter's document frame,
 * depending on a remote config switch.
 */
package app.capture

internal class CropImageLambda(
    private val fragment: DocumentCaptureFragment,
    private val jpegData: ByteArray
) {
    fun cropJpeg(): ByteArray? {
        return if (fragment.ixsafenRemoteConfig.isDocumentCropDisabled()) {
            jpegData
        } else {
            // Crop settings come from the fragment's presenter and config; the last flag is true
            // when the environment integrity check fails.
            fragment.imageUtils
                .cropImage(
                    jpegData,
                    fragment.presenter.docFrame,
                    fragment.ixsafenRemoteConfig.documentCapture.imageCompressionQuality,
                    fragment.presenter.isCameraXEnabled,
                    fragment.presenter.isFourByThreeEnabled,
                    !fragment.environmentIntegrityChecker.hasEnvironmentIntegrity()
                )
                .imageContent
        }
    }
}
