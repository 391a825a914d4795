package com.sdk.workflow.core.workflow

import app.config2.capture.CountryCode
import app.config2.state.SessionState
import com.sdk.api.client.model.DocumentType
import ui.steps.ScreenOptions
import app.sdk.workflow.WorkflowLauncher
import kotlinx.serialization.json.JsonObject

/**
 * One task of a workflow run, as the poller hands it to the view model; taskDefId names the
 * task's definition on the server.
 */
sealed class DocumentTask {
    abstract val taskDefId: String

    /** The run's end as the server reports it: finished, or stopped with [error]. */
    data class WorkflowTaskStarted(override val taskDefId: String, val error: WorkflowLauncher.LauncherException?) : DocumentTask()

    data class WorkflowTask(
        override val taskDefId: String,
        val showIntro: Boolean,
        val showVideoConfirmation: Boolean
    ) : DocumentTask()

    data class DocumentTaskDetails(
        override val taskDefId: String,
        val nfcOptions: SessionState,
        val supportedDocs: Map<CountryCode, List<DocumentType>>
    ) : DocumentTask()

    data class MotionTask(override val taskDefId: String, val options: ScreenOptions) : DocumentTask()

    data class PoaTask(override val taskDefId: String) : DocumentTask()

    data class RetryTask(
        override val taskDefId: String,
        val reason: Reason?,
        val customTexts: CustomTexts?
    ) : DocumentTask() {
        enum class Reason {
            GENERIC_DOCUMENT,
            DEFAULT,
            EXPIRED_DOCUMENT,
            UNACCEPTED_DOCUMENT,
            GENERIC_SELFIE,
            CUSTOM
        }

        data class CustomTexts(val title: String, val description: String, val buttonText: String)
    }

    /** Keep the [biometricToken] the server made for the user [customerUserHash]. */
    data class BiometricTask(
        override val taskDefId: String,
        val customerUserHash: String,
        val biometricToken: String
    ) : DocumentTask()

    /** Hand the server the token kept for the user [customerUserHash]. */
    data class BiometricTokenRetrievalTask(override val taskDefId: String, val customerUserHash: String) : DocumentTask()

    /** Run the hosted web module [moduleName] as task [taskId], with its [configuration]. */
    data class BelmeTraModuleTask(
        override val taskDefId: String,
        val taskId: String,
        val moduleName: String,
        val configuration: JsonObject
    ) : DocumentTask()

    data class TaskFailure(override val taskDefId: String, val taskName: String, val reason: String) : DocumentTask()

    data class HostEventA(override val taskDefId: String) : DocumentTask()

    data class HostEventB(override val taskDefId: String) : DocumentTask()

    data class HostEventC(override val taskDefId: String) : DocumentTask()
}
