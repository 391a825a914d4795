/*
 * Carries a name, raw value and source, each as an optional string.
 */
package api.error

import kotlinx.serialization.Serializable

/**
 * Defaults make every field optional when decoding, and missing fields become null.
 */
@Serializable
data class ContentTag(
    val name: String? = null,
    val rawValue: String? = null,
    val source: String? = null,
)
