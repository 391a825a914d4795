package app.sdk.workflow

import androidx.fragment.app.Fragment
import app.config2.EnterpriseFeatures
import app.config2.ThemeMode
import app.sdk.client.api.FlowConfig
import app.sdk.workflow.launcher.loadFragment
import java.util.Locale

/**
 * A server-driven workflow run: the SDK token and the run's id, with display settings. Its
 * fragment is the SDK's workflow fragment, resolved the way the launcher checks for it.
 */
data class WorkflowConfig @JvmOverloads constructor(
    override val sdkToken: String,
    val workflowRunId: String,
    override val locale: Locale? = null,
    override val enterpriseFeatures: EnterpriseFeatures? = null,
    override val backgroundRunDisabled: Boolean = false,
    override val theme: ThemeMode = ThemeMode.AUTOMATIC
) : FlowConfig {
    override fun createFragment(): Fragment = loadFragment()
}
