/*
 * Unchecked exception with a fixed message from one StringDecoder.decode call.
 */
package app.exceptions

import runtime.strings.StringDecoder

class NotFoundException : RuntimeException(StringDecoder.decode("RR50"))
