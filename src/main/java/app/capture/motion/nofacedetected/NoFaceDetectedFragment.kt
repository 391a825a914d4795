/*
 * Shows the motion-capture screen for when no face was detected, and lets the user restart
 * capture. When the view is created, the fragment injects itself from the parent host's component,
 * binds the layout, wires the button and logs a screen event. The button logs an event and asks
 * the view model shared with the parent to restart capture navigation.
 */
package app.capture.motion.nofacedetected

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.sdk.client.library.capture.R
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import app.ui.binding.NoFaceDetectedBinding
import app.vision.analytics.EventCatalog
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import javax.inject.Inject

class NoFaceDetectedFragment : Fragment(R.layout.ixsafen_fragment_motion_no_face_detected) {

    /**
     * Filled in by the manual inject call in onViewCreated, so it must not be read before that
     * call.
     */
    @Inject
    lateinit var analytics: Analytics

    // Shared with the parent fragment that hosts the motion capture flow
    private val motionHostViewModel: MotionHostViewModel by viewModels({ requireParentFragment() })

    companion object {
        internal fun newInstance() = NoFaceDetectedFragment()
    }
    private fun setupRecordingButton(binding: NoFaceDetectedBinding) {
        with(binding) {
            noFaceDetectedStartRecording.setOnClickListener {
                analytics.track(EventCatalog.ActionBackEvent)
                motionHostViewModel.restartCaptureNavigation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as AvcHost).motionHostComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)

        NoFaceDetectedBinding.bind(view).apply {
            setupRecordingButton(this)
        }
        analytics.track(EventCatalog.ScreenPreviewEvent)
    }
}
