/*
 * Forwards face intro screen events to two analytics trackers: starting the screen records a face
 * capture intro view and a completed navigation to the selfie intro screen, while the next button
 * records a take-selfie click.
 */
package app.capture.ui.faceintro

import capture.flow.ui.CaptureType
import app.analytics.FaceCaptureTracker
import app.analytics.events.ScreenLoadTracker
import app.config2.flow.navigation.Screen
import javax.inject.Inject

class FaceIntroPresenter @Inject constructor(
    private val livenessTracker: FaceCaptureTracker,
    private val screenLoadTracker: ScreenLoadTracker
) {
    internal fun onNextClicked() {
        livenessTracker.trackFaceIntroTakeSelfieButtonClicked()
    }

    internal fun onStart() {
        livenessTracker.trackFaceIntro(CaptureType.FACE)
        screenLoadTracker.trackNavigationCompleted(Screen.FACE_SELFIE_INTRO)
    }
}
