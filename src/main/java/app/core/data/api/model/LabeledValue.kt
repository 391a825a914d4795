/*
 * Serializable pair of a type string and its value string.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

    @Serializable
    data class LabeledValue(val type: String, val value: String)
