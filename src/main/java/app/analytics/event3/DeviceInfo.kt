/*
 * Groups device and application details, all held as strings, into one record that
 * kotlinx.serialization can encode and decode.
 */
package app.analytics.event3

import kotlinx.serialization.Serializable

/**
 * Every field is a non-null String with no default, so decoding fails when any property is
 * missing.
 */
@Serializable
data class DeviceInfo(
    val os: String,
    val osVersion : String,
    val minimumOsVersion: String,
    val fingerprint: String,
    val model: String,
    val manufacturer: String,
    val brand: String,
    val product: String,
    val hardware: String,
    val androidApiLevel: String,
    val applicationVersion: String,
    val applicationId: String,
)
