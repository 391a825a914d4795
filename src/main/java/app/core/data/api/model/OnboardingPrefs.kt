/*
 * Serializable model with two required flags, showIntro and showVideoConfirmation; decoding fails
 * if either is missing, since neither has a default.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingPrefs(
    val showIntro: Boolean,
    val showVideoConfirmation: Boolean,
) {
    companion object
}
