/*
 * Shows a captured selfie for confirmation, with the host (the activity or the parent fragment
 * implementing SelfieContainer) supplying the preview image and handling upload and retake clicks.
 * onCreateView inflates the binding, and onViewCreated injects the ImageProcessor before setupView
 * waits for layout, then decodes the image to the view's measured size, mirrors it and rounds its
 * corners. The ConfirmationView methods hide the buttons or swap the header for an error bubble.
 */
package app.capture.selfie

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import runtime.strings.StringDecoder

import javax.inject.Inject
import app.config2.R
import app.sdk.client.api.core.component.CaptureComponent
import app.config2.capture.ImageProcessor
import app.config2.capture.flipHorizontally
import app.config2.capture.hide
import app.vendor.android.sdk.capture.utils.makeInvisible
import app.document.fields.AlertMessages
import app.exceptions.TitleSubtitlePair
import app.ui.binding.SelfieBinding
import app.vendor.android.sdk.capture.ui.face.ConfirmationView
import capture.flow.ui.BaseFragment

class SelfieFragment :
  BaseFragment(),
  ConfirmationView {
  /**
   * Non-null only from onCreateView until onDestroy; read it through binding, which throws outside
   * that window.
   */
  private var _binding: SelfieBinding? = null

  @Inject internal lateinit var imageUtils: ImageProcessor

  /**
   * Re-resolved on every access, checking the activity before the parent fragment; if neither
   * implements SelfieContainer, it throws UnsupportedOperationException.
   */
  private val fragmentContainer
    get() =
      when {
        activity is SelfieContainer ->
          requireActivity() as SelfieContainer

        parentFragment is SelfieContainer ->
          requireParentFragment() as SelfieContainer

        else -> throw UnsupportedOperationException(
          "${StringDecoder.decode("RGWM")}${SelfieContainer::class}${StringDecoder.decode("RGWp")}"
        )
      }

  /**
   * Does nothing when the container has no preview image.
   */
  private fun loadPreviewImage() {
    fragmentContainer.previewImage?.let { image ->
      binding.previewImageView.apply {
        setImageBitmap(
          imageUtils.roundBitmap(
            bitmap = imageUtils.decodeScaledResource(
              data = image.data,
              dstWidth = measuredWidth,
              dstHeight = measuredHeight,
              updateMatrixBlock = { matrix, bitmap -> matrix.flipHorizontally(bitmap.width, bitmap.height) }
            ),
            resources = this@SelfieFragment.resources,
            cornerRadiusInPx = this@SelfieFragment.resources.getDimension(R.dimen.ixsafen_spacing_1x)
          )
        )
      }
    }
  }

  private val binding get() =
    _binding ?: throw UninitializedPropertyAccessException(StringDecoder.decode("RGWv"))

  private fun setupView(): Unit =
    with(binding) {
      // The preview is sized to the view, so wait until it has been laid out
      if (!ViewCompat.isLaidOut(previewImageView) || previewImageView.isLayoutRequested) {
        previewImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            // Removing the listener first keeps later layout passes from decoding and setting the
            // image again.
            view.removeOnLayoutChangeListener(this)
            loadPreviewImage()
          }
        })
      } else {
        loadPreviewImage()
      }
      uploadPhotoButton.setOnClickListener { fragmentContainer.onUploadSelfieButtonClick() }
      // The regular and forced retake buttons both go to the same container callback.
      retakePhotoButton.setOnClickListener { fragmentContainer.onRetakeSelfieButtonClick() }
      forceRetakePhotoButton.setOnClickListener { fragmentContainer.onRetakeSelfieButtonClick() }
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = SelfieBinding.inflate(layoutInflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    // After this, any access through binding throws UninitializedPropertyAccessException.
    _binding = null

    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Injection must come before setupView, because loading the preview reads the lateinit
    // imageUtils, which would throw if unset.
    CaptureComponent.getInstance().getAppComponent(requireContext()).inject(this)

    super.onViewCreated(view, savedInstanceState)
    setupView()
  }

  override fun hideActionButtons() {
    with(binding) {
      uploadPhotoButton.hide()
      retakePhotoButton.hide()
      // The forced retake button goes through makeInvisible, while the other two use hide.
      forceRetakePhotoButton.makeInvisible()
    }
  }

  /**
   * Hides the header and shows the validation bubble with the pair's title and subtitle as an
   * error, plus a close button.
   */
  override fun showError(descriptor: TitleSubtitlePair) {
    binding.headerText.hide()
    binding.captureValidationBubble.visibility = View.VISIBLE
    binding.captureValidationBubble.setMessage(
      AlertMessages.Alert.ErrorMessage(
        title = descriptor.title,
        caption = descriptor.subtitle
      )
    )
    binding.captureValidationBubble.setButton(
      AlertMessages.AlertButtons.Close(
        transition = AlertMessages.Transition.Options()
      )
    )
  }
}
