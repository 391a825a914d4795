package app.belmetra

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Grants the page's camera and microphone requests once the app holds the matching Android
 * permissions, asking the user for those it lacks; other resources are not granted.
 */
internal class PermissionDelegate(private val fragment: Fragment, fragmentManager: FragmentManager) {

    private var pending: PermissionRequest? = null

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        pending?.let(::grantHeld)
        pending = null
    }

    fun request(request: PermissionRequest) {
        val missing = request.resources.mapNotNull(ANDROID_PERMISSIONS::get).filterNot(::isHeld)
        if (missing.isEmpty()) {
            grantHeld(request)
        } else {
            pending = request
            launcher.launch(missing.toTypedArray())
        }
    }

    private fun grantHeld(request: PermissionRequest) {
        val granted = request.resources.filter { ANDROID_PERMISSIONS[it]?.let(::isHeld) == true }
        if (granted.isEmpty()) request.deny() else request.grant(granted.toTypedArray())
    }

    private fun isHeld(permission: String) =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private companion object {
        val ANDROID_PERMISSIONS = mapOf(
            PermissionRequest.RESOURCE_VIDEO_CAPTURE to Manifest.permission.CAMERA,
            PermissionRequest.RESOURCE_AUDIO_CAPTURE to Manifest.permission.RECORD_AUDIO,
        )
    }
}
