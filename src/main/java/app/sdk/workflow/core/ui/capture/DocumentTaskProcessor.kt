package app.sdk.workflow.core.ui.capture

import api.error.DocumentSide
import app.config2.DocumentFormat
import app.config2.capture.CountryCode
import app.sdk.document.workflow.ui.state.CaptureFlowState
import com.dallavex.android.sdk.capture.flow.CaptureData
import com.dallavex.workflow.internal.ui.capture.DocumentCapturePresenter
import com.sdk.api.client.model.DocumentType
import com.sdk.workflow.core.workflow.DocumentTask
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/** Runs a document task: capture (front, back when needed, NFC) and submit, through [DocumentCapturePresenter]. */
class DocumentTaskProcessor @Inject constructor(private val documentCapturePresenter: DocumentCapturePresenter) {

    /** What a document task asks of the view model. */
    sealed class CaptureFlowAction {
        /** Both sides (and the chip) were submitted. */
        object CaptureCompletedAction : CaptureFlowAction()

        /** The flow ended where an NFC read was required. */
        object CaptureCancelledAction : CaptureFlowAction()

        /** The screen should open capture for this side of the document. */
        data class LaunchCaptureAction(
            val documentType: DocumentType,
            val docSide: DocumentSide,
            val countrySelection: CountryCode?,
            val documentFormat: DocumentFormat?,
            val captureData: CaptureData
        ) : CaptureFlowAction()
    }

    fun process(
        documentTask: DocumentTask.DocumentTaskDetails,
        uiEvents: Observable<CaptureFlowState>
    ): Observable<CaptureFlowAction> = documentCapturePresenter.captureDocumentAndSubmit(documentTask, uiEvents)
}
