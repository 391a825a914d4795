/*
 * Unchecked exception with a fixed message from one StringDecoder.decode call.
 */
package app.exceptions

import runtime.strings.StringDecoder

class PermissionDeniedException : RuntimeException(StringDecoder.decode("RR5Q"))
