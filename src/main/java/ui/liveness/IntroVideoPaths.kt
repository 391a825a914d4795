/*
 * Serializable index of intro video paths; a response without paths decodes to an empty list.
 */
package ui.liveness

import kotlinx.serialization.Serializable

@Serializable
data class IntroVideoPaths(
  val paths: List<String> = emptyList(),
)
