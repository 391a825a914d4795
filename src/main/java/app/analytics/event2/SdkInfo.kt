/*
 * Serializable platform and version record; sdkEnvironment may be null.
 */
package app.analytics.event2

import kotlinx.serialization.Serializable

@Serializable
data class SdkInfo(
    val platform: String,
    val version: String,
    val sdkEnvironment: String?,
)
