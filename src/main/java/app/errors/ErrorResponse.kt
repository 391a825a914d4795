/*
 * Serializable error payload whose optional message becomes null when the field is absent.
 */
package app.errors

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val message: String? = null,
)
