/*
 * Serializable model with one flag, showIntro; kotlinx.serialization requires the field when
 * decoding, since it has no default.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IntroPrefs(
    val showIntro: Boolean,
) {
    companion object
}
