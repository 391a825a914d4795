/*
 * Serializable holder for one permission flag, which defaults to true when omitted.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class PermissionSettings(
    val alwaysRequestPermissions: Boolean = true
)
