/*
 * Serializable server settings: a name, a string map and optional options that default to null.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class ServerConfig(val name: String, val legacyConfig: Map<String, String>, val config: ConfigOptions? = null)
