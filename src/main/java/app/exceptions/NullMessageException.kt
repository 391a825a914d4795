/*
 * Unchecked exception that passes the caller's message through as given, without decoding.
 */
package app.exceptions

class NullMessageException(message: String) : RuntimeException(message)
