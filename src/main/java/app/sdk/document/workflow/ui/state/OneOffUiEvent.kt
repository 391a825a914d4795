package app.sdk.document.workflow.ui.state

import api.error.DocumentSide
import app.config2.DocumentFormat
import app.config2.capture.CountryCode
import app.sdk.workflow.WorkflowLauncher
import com.dallavex.android.sdk.capture.flow.CaptureData
import com.sdk.api.client.model.DocumentType

/**
 * Events the workflow view model sends its screen once each: the flow's end (result, error or
 * exit), a document to capture, and the retry, error and dismiss prompts.
 */
sealed class OneOffUiEvent {

    sealed class FlowEvent : OneOffUiEvent() {
        data class FlowResult(val resultCode: Int) : FlowEvent()

        data class FlowError(val exception: WorkflowLauncher.LauncherException) : FlowEvent()

        data class ExitFlow(val exitReason: ExitReason) : FlowEvent() {
            enum class ExitReason {
                USER_EXIT_FLOW,
                EXIT_NFC_REQUIRED_FLOW
            }
        }
    }

    data class DocumentSelected(
        val docType: DocumentType,
        val country: CountryCode?,
        val docSide: DocumentSide,
        val docFormat: DocumentFormat?,
        val data: CaptureData
    ) : OneOffUiEvent()

    object ShowRetry : OneOffUiEvent()

    object ShowError : OneOffUiEvent()

    object DismissEvent : OneOffUiEvent()
}
