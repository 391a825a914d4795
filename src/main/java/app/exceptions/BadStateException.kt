package app.exceptions

import support.text.StringDecoder

/**
 * The message is decoded again each time an instance is constructed.
 */
class BadStateException : RuntimeException(StringDecoder.decode("RR5x"))
