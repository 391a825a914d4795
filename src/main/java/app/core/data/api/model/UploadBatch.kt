/*
 * Serializable batch carrying its upload items in a single data list.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadBatch(
    val data: List<UploadItem>
) {
    /**
     * Decoding requires uploadId; a missing type becomes null.
     */
    @Serializable
    data class UploadItem(
        val uploadId: String,
        val type: String? = null
    )
}
