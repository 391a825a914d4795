package app.exceptions

import support.text.StringDecoder

/**
 * Only the decoded text is kept; the overflowing value is not recorded.
 */
class OverflowException : RuntimeException(StringDecoder.decode("RR5Z"))
