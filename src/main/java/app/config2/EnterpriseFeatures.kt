package app.config2

import java.io.Serializable

/**
 * Enterprise options a host sets on its flow: the logo hidden, co-branding by logos (one per theme)
 * or by text, and SDK analytics turned off.
 */
data class EnterpriseFeatures(
    val hideIxsafenLogo: Boolean = false,
    val cobrandingText: String? = null,
    val cobrandingLogoLightMode: Int? = null,
    val cobrandingLogoDarkMode: Int? = null,
    val disableMobileSdkAnalytics: Boolean = false
) : Serializable
