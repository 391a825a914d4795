/*
 * Serializable token base: tokenValue is fixed, and applicationId is optional and reassignable.
 */
package api.client.token

import java.io.Serializable

abstract class ApiToken @JvmOverloads constructor(val tokenValue: String, var applicationId: String? = null) : Serializable
