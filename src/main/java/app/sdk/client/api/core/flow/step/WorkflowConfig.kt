package app.sdk.client.api.core.flow.step

import androidx.fragment.app.Fragment
import app.config2.EnterpriseFeatures
import app.config2.ThemeMode
import app.sdk.client.api.FlowConfig
import flow.ui.FlowFragment
import java.util.Locale

/** A flow config made of flows that FlowFragment runs one after another. */
data class WorkflowConfig @JvmOverloads constructor(
    override val sdkToken: String,
    val flows: List<Flow>,
    override val locale: Locale? = null,
    override val enterpriseFeatures: EnterpriseFeatures? = null,
    override val backgroundRunDisabled: Boolean = false,
    override val theme: ThemeMode = ThemeMode.AUTOMATIC
) : FlowConfig {
    override fun createFragment(): Fragment = FlowFragment.newInstance()
}
