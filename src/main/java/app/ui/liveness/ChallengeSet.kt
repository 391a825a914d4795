/*
 * Serializable set with an identifier and a mutable list of LivenessChallengeEnd entries, empty by
 * default.
 */
package app.ui.liveness

import java.io.Serializable

data class ChallengeSet(
    val id: String,
    val challenges: MutableList<LivenessChallengeEnd> = mutableListOf()
) : Serializable
