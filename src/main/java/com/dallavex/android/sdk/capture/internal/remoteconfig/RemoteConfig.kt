package com.dallavex.android.sdk.capture.internal.remoteconfig

/**
 * The capture settings the server's SDK configuration can change; the defaults apply when none
 * was fetched.
 */
class RemoteConfig(
    private val documentCropDisabled: Boolean = false,
    val documentCapture: DocumentCapture = DocumentCapture(),
) {
    /** Document capture settings: the JPEG quality a cropped side is saved with. */
    data class DocumentCapture(val imageCompressionQuality: Int = 100)

    fun isDocumentCropDisabled(): Boolean = documentCropDisabled
}
