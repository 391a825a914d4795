/*
 * Exception whose message is a decoded prefix followed by the challenge string.
 */
package app.ui.liveness

import runtime.strings.StringDecoder

internal class ChallengeException(challengeString: String) :
    Exception("${StringDecoder.decode("RGk5X")}$challengeString")
