/*
 * Reads a FlowConfig from the launching intent, turns it into an SdkConfig through a builder,
 * initialises the shared CaptureComponent with both, and then shows the fragment the config
 * creates. Each lifecycle callback reports to ActivityLifecycleTracker before calling super. The
 * flow fragment is added only on a fresh start, because on re-creation the fragment manager
 * restores the one already shown.
 */
package flow.ui

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.sdk.client.api.FlowConfig
import app.config2.R
import app.sdk.client.api.core.SdkConfig
import app.sdk.client.api.core.component.CaptureComponent
import app.sdk.client.api.core.flow.step.WorkflowConfig
import com.google.android.play.core.splitcompat.SplitCompat
import runtime.hooks.lifecycle.ActivityLifecycleTracker
import runtime.strings.StringDecoder

class FlowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity_core)

        // A missing extra or one of another type makes this non-null cast throw, so the launching
        // intent must carry a FlowConfig.
        val flowConfig = intent.getSerializableExtra(StringDecoder.decode("R5VE")) as FlowConfig
        val flowLocale = flowConfig.locale
        val flowEnterpriseFeatures = flowConfig.enterpriseFeatures
        val exitWhenSentToBackground = flowConfig.backgroundRunDisabled

        val sdkConfigBuilder = SdkConfig.builder(this).withSdkToken(flowConfig.sdkToken)

        // Locale and enterprise features are optional and are set only when present, while the
        // token and theme are always set.
        if (flowLocale != null) {
            sdkConfigBuilder.withLocale(flowLocale)
        }

        if (flowEnterpriseFeatures != null) {
            sdkConfigBuilder.withEnterpriseFeatures(flowEnterpriseFeatures)
        }

        if (exitWhenSentToBackground) {
            sdkConfigBuilder.exitWhenSentToBackground()
        }

        // Any FlowConfig that is not a WorkflowConfig is passed to withWorkflowConfig, and a
        // WorkflowConfig is not.
        if (flowConfig !is WorkflowConfig) {
            sdkConfigBuilder.withWorkflowConfig(flowConfig)
        }

        sdkConfigBuilder.withTheme(flowConfig.theme)

        val config = sdkConfigBuilder.build()
        // This runs before showFlow, so the component already holds this config when the flow's
        // fragment is added.
        CaptureComponent.instance.init(applicationContext, config, flowConfig)

        // Skipping this on re-creation keeps a second fragment from being stacked over the
        // restored one.
        if (savedInstanceState == null) {
            showFlow(flowConfig)
        }
    }

    private fun showFlow(config: FlowConfig) {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.container, config.createFragment())
            .commit()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // This is called after super, so resources from installed split modules can be reached
        // through this activity's context.
        SplitCompat.installActivity(this)
    }

    override fun onDestroy() {
        ActivityLifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityLifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleTracker.onActivityResumed(this)
        super.onResume()
    }
}
