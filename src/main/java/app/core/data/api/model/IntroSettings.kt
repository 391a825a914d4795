/*
 * Serializable intro settings; a missing showIntro decodes as true, but audioEnabled must be
 * present.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IntroSettings(
    val showIntro: Boolean = true,

    val audioEnabled: Boolean
)
