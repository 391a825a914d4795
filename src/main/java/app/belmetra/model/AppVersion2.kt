/*
 * Serializable holder for one version string, used as ClientInfo's os field.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class AppVersion2(
    val version : String)
