/*
 * Serializable error payload wrapping one ApiError; its top-level message is copied once at
 * construction, so later edits to the var error.message do not change it.
 */
package api.error

import kotlinx.serialization.Serializable
import runtime.strings.StringDecoder

@Serializable
data class ErrorResponse(val error: ApiError = ApiError()) {
	/**
	 * Builds the ApiError from three strings, leaving fields null.
	 */
	constructor(message: String, type: String, id: String) : this(
		ApiError(
			type = type,
			message = message,
			id = id
		)
	)

	@Serializable
	data class ApiError @JvmOverloads constructor(
		var type: String = StringDecoder.decode("Rf42q"),
		var message: String = StringDecoder.decode("Rf42q"),
		var id: String = StringDecoder.decode("Rf42q"),
		val fields: Map<String, List<String>>? = null
	)

	// Serialized next to the error; defaults to the error's own message
	val message: String = error.message
}
