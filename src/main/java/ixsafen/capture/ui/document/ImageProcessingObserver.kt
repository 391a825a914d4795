package ixsafen.capture.ui.document

/**
 * Notifies the fragment when image processing has finished.
 */
internal class ImageProcessingObserver(private val fragment: CaptureFragment) {

    suspend fun observe() {
        // The emitted value is ignored; every emission, repeats included, triggers the callback.
        fragment.viewModel.imageProcessingFinished.collect { fragment.onImageProcessingFinished() }
    }
}
