/*
 * Immutable pairing of an identifier with an ordered list of challenges.
 */
package app.ui.liveness

internal data class ChallengeGroup(
    val id: String,
    val challenges: List<Challenge>
)
