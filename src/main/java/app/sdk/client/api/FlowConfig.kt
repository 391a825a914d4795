package app.sdk.client.api

import androidx.fragment.app.Fragment
import app.config2.EnterpriseFeatures
import app.config2.ThemeMode
import java.io.Serializable
import java.util.Locale

/**
 * What a host hands to FlowActivity: the SDK token and display settings, and the fragment that
 * runs the flow.
 */
interface FlowConfig : Serializable {
    val sdkToken: String
    val locale: Locale?
    val enterpriseFeatures: EnterpriseFeatures?
    val backgroundRunDisabled: Boolean
    val theme: ThemeMode

    fun createFragment(): Fragment
}
