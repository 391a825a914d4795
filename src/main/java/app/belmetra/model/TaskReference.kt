/*
 * Pairs a task definition id with a task id as a kotlinx-serializable value.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class TaskReference(val taskDefinitionId: String, val taskId: String)
