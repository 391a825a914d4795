/*
 * Uploads the file whose path arrives in the fragment arguments and hands the outcome to a host
 * view model shared through the parent fragment. On view creation the fragment injects itself
 * through the parent's component, observes upload results, then starts the upload with the host's
 * audio setting. Each result either shows the loading dialog, or dismisses it and then reports the
 * upload artifact or replaces the screen with a file source for the same path.
 */
package capture.motion.upload

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sdk.android.core.capture.R
import app.sdk.android.core.capture.dialog.DialogMode
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.FileSource
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import capture.motion.upload.UploadViewModel.UploadResult
import capture.motion.upload.UploadViewModel.UploadResult.Completed
import capture.motion.upload.UploadViewModel.UploadResult.Succeeded
import capture.motion.upload.UploadViewModel.UploadResult.Uploading
import capture.flow.ui.BaseFragment
import java.io.File
import runtime.strings.StringDecoder
import javax.inject.Inject
import javax.inject.Provider

class MotionUploadFragment : BaseFragment(R.layout.ixsafen_motion_fragment_upload) {

  @Inject
  lateinit var viewModelProvider: Provider<UploadViewModel>

  /**
   * Throws when the arguments lack the path; newInstance is where the path is set.
   */
  private val filePath: String by lazy { requireArguments().getString(KEY_FILE_PATH)!! }

  /**
   * The factory takes its instance from the injected provider, so this must not be read before
   * injection.
   */
  private val viewModel: UploadViewModel by viewModels(
      ownerProducer = { this },
      factoryProducer = {
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>) = viewModelProvider.get() as T
        }
      }
  )

  /**
   * Scoped to the parent fragment, so this state is shared with the parent.
   */
  private val motionHostViewModel: MotionHostViewModel by viewModels(
      ownerProducer = { requireParentFragment() }
  )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (parentFragment as AvcHost).motionHostComponent.inject(this)
    // Injection runs first because reading the view model before it would touch the uninitialized
    // lateinit provider and throw.
    super.onViewCreated(view, savedInstanceState)
    viewModel.uploadResult.observe(viewLifecycleOwner) { handleUploadResult(it!!) }
    viewModel.upload(File(filePath), motionHostViewModel.audioEnabled)
  }

  private fun handleUploadResult(uploadResult: UploadResult) {
    when (uploadResult) {
      is Succeeded -> motionHostViewModel.onVideoUploadSuccess(uploadResult.uploadArtifact)
      is Completed -> motionHostViewModel.navigator.replace(FileSource(filePath))
      else -> {
        // Any other result leaves the loading dialog as it is
        if (uploadResult == Uploading) {
          showLoadingDialog(DialogMode.Loading.Message.Text(StringDecoder.decode("R5h3")))
        }
        return
      }
    }
    // Reached only for Succeeded and Completed; every other result returns early above.
    dismissLoadingDialog()
  }

  companion object {

    private val KEY_FILE_PATH = StringDecoder.decode("R5hQ")

    internal fun newInstance(filePath: String) = MotionUploadFragment().apply {
      arguments = bundleOf(KEY_FILE_PATH to filePath)
    }
  }
}
