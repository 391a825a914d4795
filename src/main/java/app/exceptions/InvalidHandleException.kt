package app.exceptions

import runtime.strings.StringDecoder

/**
 * Unchecked exception with a fixed message from one StringDecoder.decode call.
 */
class InvalidHandleException : RuntimeException(StringDecoder.decode("RR5v"))
