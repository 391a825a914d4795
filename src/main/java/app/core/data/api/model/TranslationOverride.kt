/*
 * Serializable model; both the reason and the dialog-text map are nullable.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

// Override переводов и причина
@Serializable
class TranslationOverride(
    val reason: String?,
    val customTranslations: Map<String, DialogText>?
) {
    /**
     * Each map entry needs all three strings, and none of them can be null.
     */
    @Serializable
    data class DialogText(
        val title: String,
        val description: String,
        val buttonText: String
    )
}
