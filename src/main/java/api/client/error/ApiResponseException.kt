/*
 * Marker exception with no message or cause, identified only by type.
 */
package api.client.error

class ApiResponseException : Exception()
