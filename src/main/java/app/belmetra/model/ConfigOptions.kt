package app.belmetra.model

import kotlinx.serialization.Serializable

/** The studio workflow task that the module runs as. */
@Serializable
data class ConfigOptions(val task: WorkflowTask)
