/*
 * Decides, once a document has been captured, whether to send the user through an NFC reading step
 * or to create the document right away, and reports the outcome as a stream of ProcessResult
 * values. process picks the branch. The NFC branch opens the NFC screen and then listens to the UI
 * event stream for NFC host results. Each result leads to creating the document (with or without
 * NFC data), closing the flow, or reporting success. Every creation goes through the use case and
 * one shared transformer that handles navigation and result mapping.
 */
package com.sdk.android.internal.ui.capture.document

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

import javax.inject.Inject
import com.sdk.android.internal.util.closeCaptureFlow
import com.sdk.workflow.core.workflow.DocumentTask
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.HomeScreen
import com.sdk.android.internal.ui.NfcScreen
import app.sdk.document.workflow.ui.state.CaptureFlowState
import app.sdk.document.workflow.ui.state.MediaUpload
import app.config2.capture.CountryCode
import com.sdk.api.client.model.DocumentType
import app.config2.state.SessionState
import app.config2.state.isRequired
import capture.document.model.DocumentKey
import capture.core.ui.nfc.DocumentAction.NfcFlowResult
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import app.config2.flow.navigation.Navigator

class DocumentCapturePresenter
@Inject
constructor(private val navigator: Navigator, private val createDocumentUseCase: CreateDocumentUseCase) {
    fun process(
        uiEventsObservable: Observable<CaptureFlowState>,
        documentType: DocumentType,
        countryCode: CountryCode?,
        mediaUploads: List<MediaUpload>,
        nfcProperties: NfcProperties,
        nfcOptions: SessionState,
        documentTask: DocumentTask.DocumentTaskDetails
    ): Observable<ProcessResult> {
        // The NFC step is shown when it is required, or when the document supports NFC and a key is available
        return when {
            // When nfcOptions is not EnabledState, the document is created directly even if NFC is
            // supported and a key exists. The smart cast is what lets nfcOptions be passed on as
            // EnabledState.
            nfcOptions is SessionState.EnabledState && (nfcOptions.isRequired() || (nfcProperties.isNfcSupported && nfcProperties.nfcKey.isNotEmpty())) ->
                openNfcFlow(
                    uiEventsObservable,
                    nfcProperties,
                    nfcOptions,
                    documentTask,
                    documentType,
                    countryCode,
                    mediaUploads
                )
            else -> createDocument(mediaUploads)
        }
    }

    private fun openNfcFlow(
        uiEventsObservable: Observable<CaptureFlowState>,
        nfcProperties: NfcProperties,
        nfcOptions: SessionState.EnabledState,
        documentTask: DocumentTask.DocumentTaskDetails,
        documentType: DocumentType,
        countryCode: CountryCode?,
        mediaUploads: List<MediaUpload>
    ): Observable<ProcessResult> {
        // The navigation runs when the returned Observable is subscribed, not when openNfcFlow is
        // called. The UI event stream is subscribed only after that navigation action has
        // completed.
        return Completable
            .fromAction {
                navigator.navigate(
                    NfcScreen(
                        documentType,
                        countryCode,
                        nfcProperties,
                        nfcOptions,
                        documentTask.hasSingleSupportedDocument()
                    )
                )
            }
            .andThen(
                handleEvents(
                    uiEventsObservable,
                    mediaUploads
                )
            )
    }

    // Flattens the document lists of all entries and counts them together. For example, two
    // entries with one document each give 2, so the result is false.
    private fun DocumentTask.DocumentTaskDetails.hasSingleSupportedDocument(): Boolean {
        return this.supportedDocs.map { it.value }.flatten().size == 1
    }

    private fun createDocument(mediaUploads: List<MediaUpload>): Observable<ProcessResult> {
        // Passing null means the document is created without any NFC result attached.
        return createDocumentUseCase
            .execute(mediaUploads, null)
            .toObservable()
            .compose(createDocumentTransformer())
    }

    private fun finishFlow(): Observable<ProcessResult> {
        // fromCallable defers closing the capture flow until subscription, so each subscriber
        // closes it once and then receives CloseResult.
        return Observable.fromCallable {
            navigator.closeCaptureFlow()
            ProcessResult.CloseResult
        }
    }

    private fun handleEvents(
        uiEventsObservable: Observable<CaptureFlowState>,
        mediaUploads: List<MediaUpload>
    ): Observable<ProcessResult> {
        // Events other than NFC host results are dropped. Because flatMap is used, each NFC result
        // starts its own inner stream, and outputs from several results may interleave. The stream
        // does not complete after the first result.
        return uiEventsObservable.filter { it is CaptureFlowState.HostResultState.NfcHostState }
            .cast(CaptureFlowState.HostResultState.NfcHostState::class.java)
            .map(CaptureFlowState.HostResultState.NfcHostState::result)
            .flatMap { nfcResult ->
                when (nfcResult) {
                    NfcFlowResult.CreateDocument -> createDocument(mediaUploads)
                    is NfcFlowResult.CreateWithResult -> createDocumentWithResult(mediaUploads, nfcResult)
                    NfcFlowResult.FinishFlow -> finishFlow()
                    // Emits success without creating a document or navigating.
                    NfcFlowResult.Success -> Observable.just(ProcessResult.SuccessResult)
                }
            }
    }

    private fun createDocumentWithResult(
        mediaUploads: List<MediaUpload>,
        nfcResult: NfcFlowResult.CreateWithResult
    ): Observable<ProcessResult> {
        return createDocumentUseCase
            .execute(mediaUploads, nfcResult)
            .toObservable()
            .compose(createDocumentTransformer())
    }

    private fun createDocumentTransformer(): ObservableTransformer<CreateDocumentUseCase.UseCaseResult, ProcessResult> {
        // doOnSubscribe navigates to HomeScreen before the use case emits anything. doOnNext
        // closes the capture flow for every result, failure or upload, before the result is
        // mapped.
        return ObservableTransformer {
            it
                .doOnNext { navigator.closeCaptureFlow() }
                .doOnSubscribe { navigator.navigate(HomeScreen) }
                .map {
                    when (it) {
                        is CreateDocumentUseCase.UseCaseResult.Failure -> ProcessResult.ErrorResult(it.errorType)
                        is CreateDocumentUseCase.UseCaseResult.Uploads -> ProcessResult.MediaUploadsResult(it.mediaUploads)
                    }
                }
        }
    }

    // ErrorResult carries the use case's errorType. MediaUploadsResult carries the uploads
    // returned by the use case, not the ones passed in.
    sealed class ProcessResult {
        object SuccessResult : ProcessResult()
        object CloseResult : ProcessResult()
        class ErrorResult(val error: DocumentKey) : ProcessResult()
        class MediaUploadsResult(val mediaUploads: List<MediaUpload>) : ProcessResult()
    }
}
