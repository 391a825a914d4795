/*
 * Holds a single type string that kotlinx.serialization can encode and decode.
 */
package app.analytics.event3

import kotlinx.serialization.Serializable

@Serializable
data class TypeWrapper(val type: String)
