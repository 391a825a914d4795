/*
 * Defines how a workflow screen is launched from an activity and how its result is turned into
 * listener callbacks. Callers either build the intent or start it with a request code, then pass
 * the returned result code and intent to handleActivityResult. That method reports completion, an
 * exit with an ExitCode, or a LauncherException. The companion factory supplies the concrete
 * ActivityWorkflowLauncher.
 */
package app.sdk.workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config2.ExitCode
import app.sdk.workflow.launcher.ActivityWorkflowLauncher

interface WorkflowLauncher {

    fun createIntent(workflowConfig: WorkflowConfig): Intent

    fun startActivityForResult(activity: Activity, requestCode: Int, workflowConfig: WorkflowConfig)

    /**
     * The intent may be null, as Android can deliver an activity result with no data.
     */
    fun handleActivityResult(resultCode: Int, intent: Intent?, resultListener: ResultListener)

    interface ResultListener {
        fun onUserCompleted()
        fun onUserExited(exitCode: ExitCode)
        fun onException(exception: LauncherException)
    }

    /**
     * Each subclass overrides message and cause, so reading those properties returns the
     * subclass's own values.
     */
    sealed class LauncherException(
        override val message: String,
        override val cause: Throwable? = null
    ) : Exception(message, cause) {
        data class MessageNotice(override val message: String) : LauncherException(message)
        data class MessageAlert(override val message: String) : LauncherException(message)
        data class MessageIssue(override val message: String) : LauncherException(message)
        data class MessageProblem(override val message: String) : LauncherException(message)
        data class MessageFault(override val message: String) : LauncherException(message)
        data class MessageFailure(override val message: String) : LauncherException(message)
        data class MessageError(override val message: String) : LauncherException(message)
        data class WrappedError(override val message: String, override val cause: Throwable? = null) :
            LauncherException(message)

        data class WrappedFault(override val message: String, override val cause: Throwable?) :
            LauncherException(message, cause)

        data class WrappedFailure(override val message: String, override val cause: Throwable?) :
            LauncherException(message, cause)

        data class CausedFailure(override val message: String, override val cause: Throwable? = null) :
            LauncherException(message)

        data class CausedError(
            override val message: String,
            override val cause: Throwable? = null
        ) : LauncherException(message, cause)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): WorkflowLauncher {
            // Passing the application context means the launcher holds no reference to a caller's
            // Activity, so it can outlive that screen.
            return ActivityWorkflowLauncher(context.applicationContext)
        }
    }
}
