package api.error

import kotlinx.serialization.Serializable

/**
 * DeviceProfile must be serializable too, and system is required when decoding.
 */
@Serializable
data class SystemRecord(
    val system: DeviceProfile
)
