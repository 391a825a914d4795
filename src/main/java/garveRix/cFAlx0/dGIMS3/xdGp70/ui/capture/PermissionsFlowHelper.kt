package garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.sdk.document.workflow.ui.state.CaptureFlowState
import com.verification.core.document.common.step.CaptureStepDataBundle
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Lets a capture start once the runtime permissions it needs are granted: the camera, and the
 * microphone for a video. When they are missing it waits for the screen to come back (the user
 * granting them in the settings) and checks again on each resume.
 */
internal class PermissionsFlowHelper @Inject constructor(private val context: Context) {

    fun checkRuntimePermissions(
        uiEvents: Observable<CaptureFlowState>,
        captureStepDataBundle: CaptureStepDataBundle,
        showIntro: Boolean
    ): Observable<Unit> {
        val permissions = requiredPermissions(captureStepDataBundle)
        return if (allGranted(permissions)) {
            Observable.just(Unit)
        } else {
            uiEvents.filter { it is CaptureFlowState.ResumedState && allGranted(permissions) }
                .take(1)
                .map { }
        }
    }

    private fun requiredPermissions(bundle: CaptureStepDataBundle): List<String> =
        if (bundle.captureType.isVideo()) {
            listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        } else {
            listOf(Manifest.permission.CAMERA)
        }

    private fun allGranted(permissions: List<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
