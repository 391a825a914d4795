/*
 * Unchecked exception with a fixed message from one StringDecoder.decode call.
 */
package app.exceptions

import runtime.strings.StringDecoder

class MissingValueException : RuntimeException(StringDecoder.decode("RR5q"))
