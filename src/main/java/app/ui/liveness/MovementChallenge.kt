/*
 * Challenge tagged MOVEMENT whose query is the MovementType to show.
 */
package app.ui.liveness

internal data class MovementChallenge(val query: MovementType) : Challenge(ChallengeType.MOVEMENT)
