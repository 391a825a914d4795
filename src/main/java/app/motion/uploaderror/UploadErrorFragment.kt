/*
 * Shows the upload-failure screen, with one button to retry the upload and one to restart
 * recording. Create it only through newInstance, which puts the file path in the arguments.
 * onViewCreated injects dependencies from the parent AvcHost before tracking the screen event,
 * because analytics is unset until then. Both buttons track an analytics event and then navigate
 * through the host view model, which is scoped to the parent fragment.
 */
package app.motion.uploaderror

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import app.config2.R
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.FileScreen
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import app.ui.binding.UploadErrorBinding
import app.vision.analytics.EventCatalog
import runtime.strings.StringDecoder
import javax.inject.Inject

class UploadErrorFragment : Fragment(R.layout.ixsafen_motion_fragment_upload_error) {

    @Inject lateinit var analytics: Analytics
    /**
     * Scoped to the parent fragment, so this screen shares the host's instance rather than
     * creating its own.
     */
    private val motionHostViewModel: MotionHostViewModel by viewModels({ requireParentFragment() })
    /**
     * Read lazily, on the first retry tap; the non-null assertion throws if the fragment was
     * created without newInstance.
     */
    private val filePath: String by lazy {
        requireArguments().getString(KEY_FILE_PATH)!!
    }

    /**
     * Injection comes first so analytics is set before it is used; the cast throws if the parent
     * fragment is not an AvcHost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as AvcHost).motionHostComponent.inject(this)

        super.onViewCreated(view, savedInstanceState)

        val binding = UploadErrorBinding.bind(view)
        setupClickListeners(binding)
        analytics.track(EventCatalog.ScreenDetailEvent)
    }

    private fun setupClickListeners(binding: UploadErrorBinding) {
        binding.retryUploadButton.setOnClickListener {
            analytics.track(EventCatalog.ActionSimpleEvent)
            motionHostViewModel.navigator.replace(FileScreen(filePath))
        }

        binding.restartRecordingButton.setOnClickListener {
            analytics.track(EventCatalog.ActionTapEvent)
            motionHostViewModel.restartCaptureNavigation()
        }
    }

    companion object {
        /**
         * newInstance writes the path under this key and filePath reads it back, so both must use
         * the same key.
         */
        private val KEY_FILE_PATH = StringDecoder.decode("R5uR")

        internal fun newInstance(filePath: String): UploadErrorFragment {
            return UploadErrorFragment().apply {
                arguments = bundleOf(KEY_FILE_PATH to filePath)
            }
        }
    }
}
