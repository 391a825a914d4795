/*
 * Holds device descriptors as plain strings in one serializable value; even the API level is
 * stored as text.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
data class DeviceInfo(
    val os: String,
    val osVersion: String,
    val fingerprint: String,
    val model: String,
    val manufacturer: String,
    val brand: String,
    val product: String,
    val hardware: String,
    val androidApiLevel: String
)
