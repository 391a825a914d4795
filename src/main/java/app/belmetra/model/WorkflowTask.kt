/*
 * Serializable record linking a workflow run id and task reference to arbitrary JSON
 * configuration.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WorkflowTask(val workflowRunId: String, val task: TaskReference, val configuration: JsonObject)
