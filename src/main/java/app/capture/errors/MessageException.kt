/*
 * Exception whose message property is overridden as a non-null, caller-supplied string.
 */
package app.capture.errors

class MessageException(override val message: String) : Exception(message)
