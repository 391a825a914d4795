/*
 * Serializable holder for a nullable taskDefId; as a plain class, equality compares instances, not
 * values.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
class TaskRef(val taskDefId: String?)
