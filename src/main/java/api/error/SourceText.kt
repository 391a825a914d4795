/*
 * Serializable holder of nullable source text and language code, both private yet serialized.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class SourceText(
	private val source: String?,
	private val languageCode: String?
)
