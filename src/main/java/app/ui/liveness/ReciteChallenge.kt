package app.ui.liveness

/**
 * A recite challenge carries the digits to read out, in order.
 */
internal class ReciteChallenge(val query: IntArray) : Challenge(ChallengeType.RECITE)
