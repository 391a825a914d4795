/*
 * Serializable request pairing an id and taskDefId with JSON configuration and input.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

/**
 * Both JSON fields default to an empty object, but taskInput may also be null.
 */
@Serializable
class TaskRequest(
    val id: String,
    val taskDefId: String,
    val configuration: JsonObject = buildJsonObject {},
    val taskInput: JsonObject? = buildJsonObject {}
)
