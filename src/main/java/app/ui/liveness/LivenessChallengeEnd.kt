/*
 * Pairs a liveness challenge with the timestamp at which it ended.
 */
package app.ui.liveness

import java.io.Serializable

/**
 * The end timestamp defaults to 0 when the caller omits it.
 */
data class LivenessChallengeEnd(
  val livenessChallenge: Challenge,
  val endChallengeTimestamp: Long = 0
) : Serializable
