/*
 * Serializable holder that exposes a nested capture module's name and type, plus an optional
 * country of operation.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
class CaptureConfig {
    private lateinit var captureModule: CaptureModule
    var countryOfOperation: String? = null

    /**
     * Throws UninitializedPropertyAccessException if captureModule was never assigned; getType
     * behaves the same.
     */
    fun getModuleName(): String {
        return captureModule.moduleName
    }

    fun getType(): String {
        return captureModule.type
    }

    @Serializable
    private data class CaptureModule(
        val moduleName: String,
        val type: String
    )
}
