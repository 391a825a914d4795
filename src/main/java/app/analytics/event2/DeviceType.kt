/*
 * Wraps one free-form device type string in a serializable value.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
data class DeviceType(
    val type: String
)
