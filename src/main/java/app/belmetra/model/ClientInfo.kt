/*
 * Serializable client description bundling platform, version, OS version, configuration and
 * permissions; permission defaults to PermissionSettings() when absent from input.
 */
package app.belmetra.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientInfo(
    val platform : String,
    val version: String,
    val os: AppVersion2,
    val configuration: ClientConfiguration,
    val permission: PermissionSettings = PermissionSettings())
