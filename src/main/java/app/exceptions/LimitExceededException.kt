package app.exceptions

import support.text.StringDecoder

/**
 * Neither the limit nor the attempted amount appears in the message.
 */
class LimitExceededException : RuntimeException(StringDecoder.decode("RR5r"))
