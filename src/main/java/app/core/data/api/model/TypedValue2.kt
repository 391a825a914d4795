/*
 * Serializable record holding a type string and a value string.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class TypedValue2(val type: String, val value: String)
