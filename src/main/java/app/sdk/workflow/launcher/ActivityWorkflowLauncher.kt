package app.sdk.workflow.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.sdk.client.api.FlowConfig
import app.config2.ExitCode
import app.sdk.client.api.core.SdkConfig
import app.session.token.TokenExpiryHandler
import app.sdk.workflow.WorkflowConfig
import app.sdk.workflow.WorkflowLauncher
import runtime.strings.StringDecoder

/**
 * [WorkflowLauncher] that builds a [SdkConfig] from the [WorkflowConfig], starts the SDK activity
 * with the config's workflow (the FlowConfig extra the activity reads) and translates the
 * activity's result into [WorkflowLauncher.ResultListener] callbacks.
 */
class ActivityWorkflowLauncher(
  private val context: Context
) : WorkflowLauncher {

  /**
   * Constructs a [SdkConfig] from the provided [WorkflowConfig].
   */
  private fun buildConfig(
    cfg: WorkflowConfig
  ): SdkConfig {

    // A WorkflowConfig is a FlowConfig, so the cast always holds.
    val builder =
      SdkConfig.builder(context)
        .withSdkToken( cfg.sdkToken , TokenExpiryHandler.tokenExpirationHandler )
        .withWorkflowConfig( cfg as FlowConfig )

    // Locale and enterprise features are set only when non-null, so the builder keeps its own
    // defaults otherwise.
    cfg.locale?.let { builder.withLocale(it) }

    cfg.enterpriseFeatures?.let { builder.withEnterpriseFeatures(it) }

    builder.withTheme( cfg.theme )

    return builder.build()
  }

  /**
   * Wraps the configuration's workflow into an explicit Intent targeted at the
   * SDK activity, under the key the activity reads, together with the launch time.
   */
  private fun buildIntent(
    config: SdkConfig
  ): Intent {

    return Intent().apply {
      setClassName(context, StringDecoder.decode("Rf8R"))

      putExtra( StringDecoder.decode("R5VE"), config.workflowConfig)

      putExtra( StringDecoder.decode("Rf8G"), System.currentTimeMillis())
    }
  }

  /**
   * Creates an Intent for launching the SDK activity.
   */
  override fun createIntent(workflowConfig: WorkflowConfig): Intent {
    // Checks the fragment first, so a missing SDK class fails before any config or Intent is
    // built.
    ensureFragmentAvailable()
    val config = buildConfig(workflowConfig)
    return buildIntent(config)
  }

  /**
   * Every result code leads to exactly one listener call.
   */
  override fun handleActivityResult(
    resultCode: Int,
    intent: Intent?,
    resultListener: WorkflowLauncher.ResultListener
  ) {

    // Reports a result that carries no usable outcome
    val reportUnexpectedResult = {
      resultListener.onException(
        WorkflowLauncher.LauncherException.MessageFault(
          (StringDecoder.decode("Rf8d") + intent?.toString() + StringDecoder.decode("Rf8h") + resultCode +
            StringDecoder.decode("Rf8u")).trimMargin()
        )
      )
    }

    // Null when there is no Intent or the extra is not an ExitCode.
    val exitCode = intent?.getSerializableExtra(StringDecoder.decode("Rf8F")) as? ExitCode

    when (resultCode) {
      Activity.RESULT_OK -> resultListener.onUserCompleted()
      // A cancel without an exit code is reported as USER_LEFT_ACTIVITY.
      Activity.RESULT_CANCELED -> resultListener.onUserExited(exitCode ?: ExitCode.USER_LEFT_ACTIVITY)
      -2 -> {
        // Result -2 needs a LauncherException extra; without one it is reported as unexpected.
        val launcherException = intent?.getSerializableExtra(StringDecoder.decode("Rf8M")) as? WorkflowLauncher.LauncherException
        if (launcherException != null) {
          resultListener.onException(launcherException)
        } else {
          reportUnexpectedResult()
        }
      }
      else -> reportUnexpectedResult()
    }
  }

  override fun startActivityForResult(
    activity: Activity,
    requestCode: Int,
    workflowConfig: WorkflowConfig
  ) {
    val intent = createIntent(workflowConfig)
    activity.startActivityForResult(intent, requestCode)
  }

}
