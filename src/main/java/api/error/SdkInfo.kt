/*
 * Serializable SDK description whose encoding nests the SdkMetadata object under "sdkMetadata".
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class SdkInfo(
    val sdkSource: String,
    val sdkVersion: String,
    val sdkMetadata: SdkMetadata
)
