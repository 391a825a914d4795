/*
 * Serializable wrapper that carries any JSON value, unparsed, in one data field.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class JsonPayload(
    val data: JsonElement
)
