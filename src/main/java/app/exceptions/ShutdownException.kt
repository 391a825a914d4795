/*
 * One shared exception instance, so its message and stack trace are set once.
 */
package app.exceptions

import runtime.strings.StringDecoder

object ShutdownException : RuntimeException(StringDecoder.decode("RR5X"))
