/*
 * Serializable record carrying one media identifier, encoded under the key "mediaId".
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class MediaRecord(
    val mediaId: String
)
