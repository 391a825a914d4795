/*
 * Holds device identity strings as a kotlinx-serializable record, where os and osVersion are
 * optional and fall back to defaults.
 */
package api.error

import runtime.strings.StringDecoder
import kotlinx.serialization.Serializable

/**
 * Defaults are evaluated at construction, so osVersion equals androidVersionNumber unless passed
 * explicitly.
 */
@Serializable
data class DeviceProfile(
    val fingerprint: String,
    val model: String,
    val manufacturer: String,
    val brand: String,
    val product: String,
    val hardware: String,
    val androidApiLevel: String,
    val androidVersionNumber: String,
    val os: String = StringDecoder.decode("Rf4vo"),
    val osVersion: String = androidVersionNumber
)
