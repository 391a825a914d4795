/*
 * Unchecked exception whose fixed message is the result of StringDecoder.decode on one constant.
 */
package app.exceptions

import runtime.strings.StringDecoder

class EmptyInputException : RuntimeException(StringDecoder.decode("RR5y"))
