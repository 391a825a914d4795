package app.exceptions

import support.text.StringDecoder

/**
 * Unchecked, so callers are not forced to handle a denial.
 */
class PermissionDeniedException : RuntimeException(StringDecoder.decode("RR5Q"))
