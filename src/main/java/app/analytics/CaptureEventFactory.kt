/*
 * Defines capture-related analytics events as subclasses of AnalyticsEvent, each setting an event
 * name and category and filling a property map at construction. All event names and property keys
 * come from StringDecoder at runtime. Two private helpers shared by the events turn a CaptureType
 * into an ElementType and a permission array into one joined label string.
 */
package app.analytics

import analytics.event.AnalyticsEvent
import analytics.event.ElementType
import analytics.event.EventCategory
import analytics.event.EventData
import app.sdk.core.feature.capture.step.result.PermissionRequestStatus
import capture.flow.ui.CaptureType
import runtime.strings.StringDecoder

internal object CaptureEventFactory {
    /**
     * As a data class, two instances are equal when their captureType matches.
     */
    internal data class CaptureViewEvent(val captureType: CaptureType) : AnalyticsEvent(
        eventData = EventData(name = StringDecoder.decode("RRMGQ"), category = EventCategory.VIEW),
        eventProperties = mapOf(StringDecoder.decode("RRMG9") to getFlowStep(captureType))
    )

    /**
     * This is not a data class and its constructor parameters are not properties, so the arguments
     * are kept only in the property map built here.
     */
    internal class PermissionsRequestScreenEvent(
        captureType: CaptureType,
        permissions: Array<String>,
        permissionRequestStatus: PermissionRequestStatus
    ) : AnalyticsEvent(
        eventData = EventData(name = StringDecoder.decode("RRMCy"), category = EventCategory.SCREEN),
        eventProperties = mapOf(
            StringDecoder.decode("RRMCe") to getFlowStep(captureType),
            StringDecoder.decode("RRMC2") to describePermissions(permissions),
            StringDecoder.decode("RRMCn") to permissionRequestStatus.id
        )
    )

    /**
     * permissionsGranted is reported verbatim, unlike the array given to
     * PermissionsRequestScreenEvent, which goes through describePermissions.
     */
    internal data class PermissionsGrantedEvent(
        val captureType: CaptureType,
        val permissionsGranted: String
    ) : AnalyticsEvent(
        eventData = EventData(name = StringDecoder.decode("RRMA"), category = EventCategory.ACTION),
        eventProperties = mapOf(
            StringDecoder.decode("RRMm") to getFlowStep(captureType),
            StringDecoder.decode("RRMW") to permissionsGranted
        )
    )

    internal data class CaptureActionEvent(val captureType: CaptureType) : AnalyticsEvent(
        eventData = EventData(name = StringDecoder.decode("RRMC9"), category = EventCategory.ACTION),
        eventProperties = mapOf(StringDecoder.decode("RRMC3") to getFlowStep(captureType))
    )

    private fun getFlowStep(captureType: CaptureType): ElementType {
        return when (captureType) {
            CaptureType.DOCUMENT -> ElementType.DOCUMENT
            // Face and video both report as FACE, so this property alone cannot tell those two
            // capture types apart.
            CaptureType.FACE, CaptureType.VIDEO -> ElementType.FACE
        }
    }

    /**
     * Each permission becomes one of two known labels or a shared fallback, keeping order and
     * duplicates. An empty array yields an empty string, and two unrecognized permissions give the
     * fallback label twice, joined by the separator.
     */
    private fun describePermissions(permissions: Array<String>): String {
        return permissions.map { permission ->
            when (permission) {
                StringDecoder.decode("RRMvP") -> StringDecoder.decode("RRMF4")
                StringDecoder.decode("RRMF5") -> StringDecoder.decode("RRMFR")
                else -> StringDecoder.decode("RRMFf")
            }
        }.joinToString(separator = StringDecoder.decode("RRMFG"))
    }
}
