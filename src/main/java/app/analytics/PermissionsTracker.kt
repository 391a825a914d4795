/*
 * Turns permission-flow callbacks for a capture type into analytics events and passes each one to
 * the injected Analytics instance. The denial, request-screen and settings-button calls forward
 * their inputs unchanged into a CaptureEventFactory event. Only the granted call changes its input
 * first: it maps each permission string to a label and joins the labels into one string. The class
 * holds no state of its own, so calls can come in any order.
 */
package app.analytics

import support.compare.StringMatcher
import runtime.strings.StringDecoder

import javax.inject.Inject
import app.sdk.core.feature.capture.step.result.PermissionRequestStatus
import capture.flow.ui.CaptureType
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics

internal open class PermissionsTracker @Inject constructor(
    private val ixsafenAnalytics: Analytics
) {

    internal open fun trackPermissionsDenied(captureType: CaptureType) {
        ixsafenAnalytics.track(CaptureEventFactory.CaptureViewEvent(captureType))
    }

    internal open fun trackPermissionsGranted(captureType: CaptureType, permissionsGranted: Array<String>) {
        // Each granted entry maps to one of three decoded labels. The first StringMatcher match
        // wins, and an entry that matches neither check gets the third label. Input order and
        // count are kept, so duplicate permissions give duplicate labels.
        val permissions = permissionsGranted.map {
            when {
                StringMatcher.matches(it, StringDecoder.decode("RRMpT")) -> StringDecoder.decode("RRMp7")
                StringMatcher.matches(it, StringDecoder.decode("RRMpi")) -> StringDecoder.decode("RRMpB")
                else -> StringDecoder.decode("RRMps")
            }
        }.joinToString(StringDecoder.decode("RRMpl"))
        ixsafenAnalytics.track(CaptureEventFactory.PermissionsGrantedEvent(captureType, permissions))
    }

    internal open fun trackPermissionsManagementScreen(
        captureType: CaptureType,
        permissions: Array<String>,
        permissionRequestStatus: PermissionRequestStatus
    ) {
        ixsafenAnalytics.track(
            CaptureEventFactory.PermissionsRequestScreenEvent(
                captureType,
                permissions,
                permissionRequestStatus
            )
        )
    }

    internal open fun trackPermissionsSettingsButtonClick(captureType: CaptureType) {
        ixsafenAnalytics.track(CaptureEventFactory.CaptureActionEvent(captureType))
    }

    private companion object {
        val CAMERA: String = StringDecoder.decode("RRMpw")
        val MICROPHONE: String = StringDecoder.decode("RRMpJ")
        val UNKNOWN: String = StringDecoder.decode("RRMpb")
    }
}
