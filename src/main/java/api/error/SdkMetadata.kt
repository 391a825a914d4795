/*
 * Serializable wrapper placing a DeviceProfile under "system", encoded by DeviceProfile's
 * serializer.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class SdkMetadata(
    val system: DeviceProfile
)
