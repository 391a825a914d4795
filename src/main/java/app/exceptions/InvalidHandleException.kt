package app.exceptions

import support.text.StringDecoder

/**
 * No cause is chained, so the stack trace starts at construction.
 */
class InvalidHandleException : RuntimeException(StringDecoder.decode("RR5v"))
