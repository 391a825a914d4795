package ixsafen.capture.ui.document

import androidx.lifecycle.ViewModel
import app.capture.DocumentCaptureFragment
import app.common.SchedulerProvider
import com.app.client.sdk.capture.core.camera.CameraFrame
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.WaitingScreenTracker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The document capture screen's state. The camera's first frame makes it [CameraState.READY]; a tap
 * on the capture button starts a capture of the frame it was given ([startCapture]); the screen
 * crops it ([applyValidationsFlow]) and reports the cropped side, which is accepted
 * ([validCaptureFlow]) and shown ([state]), or discarded when nothing could be cropped.
 */
class CaptureViewModel(
    private val remoteConfig: RemoteConfig,
    private val schedulersProvider: SchedulerProvider,
    private val waitingScreenTracker: WaitingScreenTracker,
    val args: DocumentCaptureFragment.Arguments.CaptureArgs,
) : ViewModel() {

    /** Builds the view model for a screen's arguments. */
    fun interface Factory {
        fun create(args: DocumentCaptureFragment.Arguments.CaptureArgs): CaptureViewModel
    }

    /** Whether a capture gave a side that can be used. */
    data class ValidationResult(val isValid: Boolean)

    sealed class State {
        /** The camera preview with the document outline. */
        object Preview : State()

        /** The captured side, cropped as it is uploaded. */
        class Captured(val image: ByteArray) : State()
    }

    private val _state = MutableStateFlow<State>(State.Preview)
    val state: StateFlow<State> = _state.asStateFlow()

    private val _cameraState = MutableStateFlow(CameraState.STARTING)
    val cameraState: StateFlow<CameraState> = _cameraState.asStateFlow()

    private val _startCapture = MutableStateFlow<CameraFrame?>(null)
    val startCapture: StateFlow<CameraFrame?> = _startCapture.asStateFlow()

    private val frames = MutableSharedFlow<CameraFrame>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val applyValidationsFlow: Flow<CameraFrame> = frames.asSharedFlow()

    private val validCapture = MutableSharedFlow<ValidationResult>(extraBufferCapacity = 1)
    val validCaptureFlow: Flow<ValidationResult> = validCapture.asSharedFlow()

    /** The button shows while the camera is live and no capture is under way or shown. */
    val captureButtonVisibility: Flow<Boolean> = combine(_cameraState, _state, _startCapture) { camera, state, capture ->
        camera == CameraState.READY && state is State.Preview && capture == null
    }

    /** The outline is hidden while a captured side is shown. */
    val shouldHideOverlay: Flow<Boolean> = _state.map { it is State.Captured }

    private var processedImage: ByteArray? = null

    /** The camera has shown a frame. */
    fun onFrame() {
        _cameraState.value = CameraState.READY
    }

    fun onCaptureClicked(frame: CameraFrame) {
        if (_startCapture.value == null && _state.value is State.Preview) _startCapture.value = frame
    }

    /** The screen has taken [frame] as the document's frame: its side is cropped next. */
    fun applyValidations(frame: CameraFrame) {
        frames.tryEmit(frame)
    }

    /** The side cropped from the captured frame, or null when none could be cropped. */
    fun onImageProcessed(image: ByteArray?) {
        processedImage = image
        validCapture.tryEmit(ValidationResult(image != null && image.isNotEmpty()))
    }

    fun onCaptureAccepted() {
        val image = processedImage ?: return onCaptureDiscarded()
        _startCapture.value = null
        _state.value = State.Captured(image)
    }

    fun onCaptureDiscarded() {
        processedImage = null
        _startCapture.value = null
        _state.value = State.Preview
    }

    /** Back to the preview for another capture. */
    fun reset() = onCaptureDiscarded()
}
