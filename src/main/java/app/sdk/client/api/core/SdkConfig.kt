package app.sdk.client.api.core

import android.content.Context
import android.os.ResultReceiver
import api.client.token.ApiToken
import app.config2.EnterpriseFeatures
import app.config2.ThemeMode
import app.sdk.client.api.FlowConfig
import java.io.Serializable
import ui.steps.CaptureStep
import java.util.Locale

/**
 * The SDK's settings for one flow, made by [Builder]: the token, locale, enterprise features,
 * theme, the workflow config and the host's callbacks.
 */
class SdkConfig private constructor(
    val token: ApiToken,
    val locale: Locale?,
    val enterpriseFeatures: EnterpriseFeatures?,
    val theme: ThemeMode,
    val workflowConfig: FlowConfig?,
    val exitWhenSentToBackground: Boolean,
    val tokenExpirationHandler: Serializable?,
    val biometricTokenCallback: ResultReceiver?,
    val mediaCallback: ResultReceiver?,
    val apiCertificatePinningPKHashes: Array<String>?,
    /** The capture steps of a flow the host lists itself. */
    val customFlow: Array<CaptureStep> = emptyArray(),
) {

    class Builder(private val context: Context) {
        private var token: ApiToken? = null
        private var tokenExpirationHandler: Serializable? = null
        private var locale: Locale? = null
        private var enterpriseFeatures: EnterpriseFeatures? = null
        private var theme = ThemeMode.AUTOMATIC
        private var workflowConfig: FlowConfig? = null
        private var exitWhenSentToBackground = false
        private var customFlow: Array<CaptureStep> = emptyArray()

        @JvmOverloads
        fun withSdkToken(sdkToken: String, tokenExpirationHandler: Serializable? = null) = apply {
            token = object : ApiToken(sdkToken) {}
            this.tokenExpirationHandler = tokenExpirationHandler
        }

        /** The token for an API key: the same value, without an expiration handler. */
        fun withApiKey(apiKey: String) = withSdkToken(apiKey)

        fun withCustomFlow(vararg steps: CaptureStep) = apply { customFlow = arrayOf(*steps) }

        fun withLocale(locale: Locale) = apply { this.locale = locale }

        fun withEnterpriseFeatures(enterpriseFeatures: EnterpriseFeatures) =
            apply { this.enterpriseFeatures = enterpriseFeatures }

        fun withTheme(theme: ThemeMode) = apply { this.theme = theme }

        fun withWorkflowConfig(workflowConfig: FlowConfig) = apply { this.workflowConfig = workflowConfig }

        fun exitWhenSentToBackground() = apply { exitWhenSentToBackground = true }

        fun build(): SdkConfig = SdkConfig(
            checkNotNull(token) { "SDK token not set" }, locale, enterpriseFeatures, theme, workflowConfig,
            exitWhenSentToBackground, tokenExpirationHandler, null, null, null, customFlow
        )
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
