/*
 * Holds two optional endpoint URLs, each null unless a value is supplied.
 */
package api.client.core.remote.config.model.endpoints

import kotlinx.serialization.Serializable

/**
 * Supports both kotlinx.serialization and Java serialization.
 */
@Serializable
data class ApiEndpoints(
    val baseUrl: String? = null,
    val authUrl: String? = null,
) : java.io.Serializable
