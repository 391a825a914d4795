package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config2.flow.navigation.Navigator
import app.config2.shared.mapper.Document
import javax.inject.Inject

/**
 * The motion host's state, shared by its screens: the navigator they move through, whether the
 * recording holds audio, and the [AvcHost.Result] the host hands to the capture flow.
 */
class MotionHostViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel() {

    /** Set by the capture screen when the video is recorded with sound. */
    var audioEnabled: Boolean = false

    private val hostResult = MutableLiveData<AvcHost.Result>()

    val result: LiveData<AvcHost.Result> = hostResult

    /** Shows the capture screen in place of the current one (none at the host's start). */
    fun restartCaptureNavigation() {
        navigator.replace(SettingsScreen)
    }

    fun onVideoUploadSuccess(uploadArtifact: Document) {
        hostResult.value = AvcHost.Result.Uploaded(uploadArtifact)
    }
}
