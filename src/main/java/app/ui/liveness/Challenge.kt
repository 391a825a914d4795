package app.ui.liveness

import java.io.Serializable

/**
 * One liveness challenge: digits to recite or a movement to perform.
 */
sealed class Challenge(val type: ChallengeType) : Serializable
