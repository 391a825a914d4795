/*
 * A serializable analytics event record holding event identifiers, timestamp, free-form JSON
 * properties, and source, device and SDK metadata; SourceMetadata and SdkConfig are import
 * aliases.
 */
package app.analytics.event3

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import runtime.strings.StringDecoder
import app.analytics.event2.SdkInfo as SourceMetadata
import app.analytics.event3.TypeWrapper as SdkConfig

/**
 * Under default Json settings, source, properties and eventMetadata may be absent from input, but
 * every other key must appear, including the nullable workflowRunUuid.
 */
@Serializable
data class AnalyticsEvent(
    val event: String,
    val eventUuid: String,
    val workflowRunUuid: String?,
    val eventTime: String,
    val source: String = StringDecoder.decode("RRF5I"),
    val applicantUuid: String,
    val anonymousUuid: String,
    val clientUuid: String,
    val sessionUuid: String,
    val properties: Map<String, JsonElement> = mapOf(),
    val sourceMetadata: SourceMetadata,
    val eventMetadata: DeviceInfo? = null,
    val sdkConfig: SdkConfig,
) {
}
