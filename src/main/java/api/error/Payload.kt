/*
 * Serializable holder for a single string, emitted under the field name payload.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class Payload(val payload: String)
