/*
 * Defines one tracked event as a serializable data class that holds its identifiers, free-form
 * JSON properties and metadata.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import runtime.strings.StringDecoder
import app.analytics.event2.DeviceType as SdkConfig

/**
 * The sdkConfig type is really DeviceType under an import alias; source, properties and
 * eventMetadata have defaults, so they may be left out when constructing or decoding.
 */
@Serializable
data class TrackingEvent(
    val event: String,
    val eventUuid: String,
    val eventTime: String,
    val source: String = StringDecoder.decode("RG15l"),

    val applicantUuid: String,
    val anonymousUuid: String,
    val clientUuid: String,
    val sessionUuid: String,
    val properties: Map<String, JsonElement> = emptyMap(),

    val sourceMetadata: SdkInfo,
    val eventMetadata: DeviceInfo? = null,

    val sdkConfig: SdkConfig
)
