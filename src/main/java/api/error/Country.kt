/*
 * Serializable value type holding a country's displayName and alpha2 strings.
 */
package api.error

import kotlinx.serialization.Serializable

/**
 * Plugin-generated serializer requires both fields; neither is nullable.
 */
@Serializable
data class Country(val displayName: String, val alpha2: String)
