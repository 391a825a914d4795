/*
 * Runs document capture for a verification task as an RxJava pipeline. It waits on the UI state
 * stream for a front-side result, may drive a back-side capture, and then either runs NFC
 * processing or submits the captured media to the task completion use case. Results can arrive as
 * plain capture results or as completed outcome states; both are turned into DocumentCaptured for
 * one side. The pipeline emits CaptureFlowAction values (launch, completed, cancelled) for the
 * host, while screen changes go through Navigator as side effects. A ProcessResult.SuccessResult
 * travels as a private exception and is turned into a cancel action by the outer chain.
 */
package com.dallavex.workflow.internal.ui.capture

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import runtime.strings.StringDecoder

import com.dallavex.workflow.internal.common.openNfcErrorScreen
import com.sdk.workflow.core.workflow.DocumentTask
import com.app.domain.driver.domain.CompletionUseCase
import app.verification.capture.internal.capture.upload.DocumentUploadPayload
import app.verification.capture.internal.capture.upload.DocumentUploadPayload.NfcDocumentUploadPayload
import app.verification.capture.internal.capture.upload.DocumentUploadPayload.PlainDocumentUploadPayload
import app.verification.capture.internal.capture.upload.UploadState.DocumentCaptured
import app.sdk.document.workflow.ui.state.CaptureFlowState
import app.sdk.document.workflow.ui.state.CaptureFlowState.HostResultState.SelfieOutcomeState
import app.sdk.document.workflow.ui.state.MediaUpload
import app.sdk.document.workflow.ui.state.MediaUpload.MediaUploadType
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor.CaptureFlowAction
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor.CaptureFlowAction.LaunchCaptureAction
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor.CaptureFlowAction.CaptureCompletedAction
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor.CaptureFlowAction.CaptureCancelledAction
import com.sdk.android.internal.ui.capture.document.DocumentCapturePresenter as NfcFlowHelper
import com.sdk.android.internal.ui.capture.document.DocumentCapturePresenter.ProcessResult
import javax.inject.Inject
import api.error.DocumentSide
import app.config2.capture.CountryCode
import com.sdk.api.client.model.DocumentType
import app.config2.DocumentFormat
import com.dallavex.android.sdk.capture.flow.CaptureData
import com.dallavex.android.sdk.capture.flow.CaptureData.NfcDocumentInfo
import com.verification.core.document.common.step.CaptureStepDataBundle
import app.config2.state.SessionState
import app.config2.state.isRequired
import com.dallavex.android.sdk.capture.ui.nfc.model.NfcProperties
import ixsafen.capture.ui.document.CaptureEvent
import ixsafen.capture.ui.document.CaptureEvent.ResultValue
import app.config2.flow.navigation.Navigator
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import document.model.DocumentConfigurationManager
import app.logging.AppLog

/**
 * Holds no mutable state of its own; every flow is built from the arguments passed to
 * captureDocumentAndSubmit and the injected collaborators.
 */
class DocumentCapturePresenter @Inject constructor(
    private val documentConfigurationManager: DocumentConfigurationManager,
    private val nfcFlowHelper: NfcFlowHelper,
    private val navigator: Navigator,
    private val submitTaskCompletionUseCase: CompletionUseCase,
    private val ixsafenRemoteConfig: RemoteConfig,
) {

    /**
     * Entry point that returns the host-facing action stream. Nothing happens until the result is
     * subscribed, and the same uiEventObservable is subscribed again for the back side and the NFC
     * step, so it must deliver later events to those later subscribers.
     */
    fun captureDocumentAndSubmit(
        documentTask: DocumentTask.DocumentTaskDetails,
        uiEventObservable: Observable<CaptureFlowState>,
    ): Observable<CaptureFlowAction> {
        // switchMap means a newer front-side result disposes the flow still running for the
        // previous one, so only the latest front capture is carried to submission.
        return uiEventObservable.mergeCaptureResults(DocumentSide.FRONT)
            .switchMap { frontSide ->
                val documentType = frontSide.captureStepDataBundle.documentType
                    ?: throw IllegalArgumentException(StringDecoder.decode("Rfbfn"))
                // The country code may be null and is passed along unchanged.
                val countryCode = frontSide.captureStepDataBundle.countryCode
                // Kept as the first entry of every upload list built later, so front-side media
                // always come before back-side media.
                val firstSideDocumentPayload = frontSide.documentUploadPayload

                // Null for a plain payload, in which case NfcDocumentInfo gets null nfcProperties.
                val nfcProperties = firstSideDocumentPayload as? DocumentUploadPayload.NfcDocumentUploadPayload

                // Records the front photo id and NFC state so the back-side capture screen can
                // carry on NFC handling started on the front.
                val nfcData = NfcDocumentInfo(
                    documentPhotoId = firstSideDocumentPayload.documentId,
                    nfcProperties = nfcProperties?.nfcProperties,
                    nfcReadStatus = firstSideDocumentPayload.nfcSupported,
                )
                // Decides whether a second page is needed for this document type and its generic
                // page setting; if so the back side is captured before anything is submitted.
                if (documentConfigurationManager.shouldCapturePages(documentType, frontSide.captureStepDataBundle.genericDocPages)) {
                    // The bundle is copied with docSide set to BACK, which is what the back-side
                    // filters in mergeCaptureResults later match against.
                    startCaptureFlow(
                        uiEventObservable,
                        frontSide.captureStepDataBundle.copy(docSide = DocumentSide.BACK),
                        CaptureData(
                            nfcOptions = documentTask.nfcOptions,
                            nfcDocumentInfo = if (firstSideDocumentPayload.nfcSupported) {
                                // Front NFC info is passed on only when the front payload reports
                                // NFC support; otherwise the back capture gets null.
                                nfcData
                            } else {
                                null
                            },
                        ),
                        firstSideDocumentPayload,
                        documentTask,
                    )
                } else {
                    // Single-page path: the front payload alone is submitted, with or without NFC
                    // processing.
                    submitFirstSide(
                        firstSideDocumentPayload,
                        uiEventObservable,
                        documentTask,
                        documentType,
                        countryCode,
                    )
                }
            }
            .onErrorResumeNext { error: Throwable ->
                if (error is SuccessResultException) {
                    // SuccessResultException is raised by processNfcFlow on a SuccessResult and is
                    // turned here into a cancel action, ending the stream normally.
                    Observable.just(CaptureCancelledAction)
                } else {
                    // Any other error, including UnsupportedResultException from a CloseResult,
                    // reaches the subscriber.
                    Observable.error(error)
                }
            }
    }

    /**
     * Starts the back-side capture, then waits for its result and submits both sides.
     */
    private fun startCaptureFlow(
        uiEventObservable: Observable<CaptureFlowState>,
        captureStepDataBundle: CaptureStepDataBundle,
        nfcArguments: CaptureData,
        firstSideDocumentPayload: DocumentUploadPayload,
        documentTask: DocumentTask.DocumentTaskDetails,
    ): Observable<CaptureFlowAction> {

        // The remote config flag picks between opening the capture screen directly and asking the
        // host to launch capture through an emitted action.
        val launchCaptureObservable = if (ixsafenRemoteConfig.isRefactoredCaptureEnabled()) {
            // Navigates and emits no action; the concat in captureThenSubmit moves on as soon as
            // navigation completes.
            launchCaptureScreen(
                captureStepDataBundle,
                nfcArguments,
            )
        } else {
            // Emits a LaunchCaptureAction for the host to act on; a null document type fails here
            // with IllegalArgumentException from requireNotNull.
            launchCapture(
                documentType = requireNotNull(captureStepDataBundle.documentType) { StringDecoder.decode("RfbRv") },
                capturedCountryCode = captureStepDataBundle.countryCode,
                captureDocumentFormat = captureStepDataBundle.documentFormat,
                nfcArguments = nfcArguments,
            )
        }

        // Both launch paths complete right after their single effect, which lets the concat go on
        // to wait for the back-side result.
        return captureThenSubmit(
            uiEventObservable,
            launchCaptureObservable,
            captureStepDataBundle,
            firstSideDocumentPayload,
            documentTask,
        )
    }

    /**
     * Completable.fromAction defers navigation until subscription, so the screen opens only once
     * the combined stream is subscribed.
     */
    private fun launchCaptureScreen(
        captureStepDataBundle: CaptureStepDataBundle,
        nfcArguments: CaptureData,
    ): Observable<CaptureFlowAction> {
        return Completable.fromAction {
            navigator.navigate(DocumentCaptureScreen(captureStepDataBundle, autoCapture = false, nfcArguments))
        }.toObservable()
    }

    /**
     * Always targets the BACK side, as this path is reached only for the second page.
     */
    private fun launchCapture(
        documentType: DocumentType,
        capturedCountryCode: CountryCode?,
        captureDocumentFormat: DocumentFormat?,
        nfcArguments: CaptureData,
    ): Observable<CaptureFlowAction> {
        // Observable.just emits the action once and completes.
        return Observable.just(
            LaunchCaptureAction(
                documentType,
                DocumentSide.BACK,
                capturedCountryCode,
                captureDocumentFormat,
                nfcArguments,
            ),
        )
    }

    /**
     * Emits the launch action (if any), then waits for exactly one back-side result, submits, and
     * finishes with CaptureCompletedAction.
     */
    private fun captureThenSubmit(
        uiEventObservable: Observable<CaptureFlowState>,
        launchCaptureObservable: Observable<CaptureFlowAction>,
        captureStepDataBundle: CaptureStepDataBundle,
        firstSideDocumentPayload: DocumentUploadPayload,
        documentTask: DocumentTask.DocumentTaskDetails,
    ): Observable<CaptureFlowAction> {
        // The type is read eagerly, so a missing type throws while the stream is being built,
        // before any subscription.
        val documentType = captureStepDataBundle.documentType
            ?: throw IllegalArgumentException(StringDecoder.decode("RfbR3"))
        val capturedCountryCode = captureStepDataBundle.countryCode

        // concat subscribes to the back-side result stream only after the launch observable
        // completes, so the launch always precedes the wait.
        return Observable.concat(
            launchCaptureObservable,
            uiEventObservable.mergeCaptureResults(
                DocumentSide.BACK,
            )
                .take(1)
                .flatMapCompletable { sendBothSides: DocumentCaptured ->
                    submitBothSides(
                        firstSideDocumentPayload,
                        uiEventObservable,
                        documentTask,
                        documentType,
                        capturedCountryCode,
                        sendBothSides,
                    )
                }
                .andThen(Observable.just(CaptureCompletedAction)),
        )
    }

    /**
     * Combines front and back payloads and chooses between plain submission and NFC processing.
     */
    private fun submitBothSides(
        firstSideDocumentPayload: DocumentUploadPayload,
        uiEventObservable: Observable<CaptureFlowState>,
        documentTask: DocumentTask.DocumentTaskDetails,
        documentType: DocumentType,
        countryCode: CountryCode?,
        backSideResult: DocumentCaptured,
    ): Completable {

        // The back side's NFC payload wins over the front side's
        val nfcProperties =
            backSideResult.documentUploadPayload as? DocumentUploadPayload.NfcDocumentUploadPayload
                ?: firstSideDocumentPayload as? DocumentUploadPayload.NfcDocumentUploadPayload

        // For example, with NFC not required and neither side NFC-capable, the first branch runs
        // and four media uploads are submitted (photo and video for each side).
        return when {
            // The plain branch needs both conditions; if NFC is required, the NFC flow runs even
            // without properties, using DEFAULT_NFC_PROPERTIES.
            !documentTask.nfcOptions.isRequired() && nfcProperties == null -> {
                // Called when submitBothSides runs, not when the returned Completable is
                // subscribed, so the error screen opens while the chain is still being built.
                navigateToNfcError()
                submitTaskWithUploads(
                    documentTask,
                    listOf(firstSideDocumentPayload, backSideResult.documentUploadPayload),
                )
            }
            else -> {
                // Front and back media go in front-then-back order, each as photo then video.
                processNfcFlow(
                    uiEventObservable,
                    documentTask,
                    documentType,
                    countryCode,
                    toMediaUploads(
                        listOf(firstSideDocumentPayload, backSideResult.documentUploadPayload),
                    ),
                    nfcProperties?.nfcProperties ?: DEFAULT_NFC_PROPERTIES,
                    documentTask.nfcOptions,
                )
            }
        }
    }

    /**
     * Hands capture media to the NFC helper and maps its first result to a Completable.
     */
    private fun processNfcFlow(
        uiEventObservable: Observable<CaptureFlowState>,
        documentTask: DocumentTask.DocumentTaskDetails,
        documentType: DocumentType,
        countryCode: CountryCode?,
        mediaUploads: List<MediaUpload>,
        nfcProperties: NfcProperties,
        nfcOptions: SessionState,
    ): Completable {

        // take(1) means only the first result from the helper is acted on; later results are
        // ignored.
        return nfcFlowHelper
            .process(
                uiEventObservable,
                documentType,
                countryCode,
                mediaUploads,
                nfcProperties,
                nfcOptions,
                documentTask,
            )
            .take(1)
            .flatMapCompletable { nfcResult ->
                when (nfcResult) {
                    is ProcessResult.MediaUploadsResult -> {
                        // Runs inside the lambda, so the NFC error screen opens only once this
                        // result actually arrives, followed by submission with the helper's own
                        // media list.
                        navigateToNfcError()
                        submitTaskWithResult(documentTask, nfcResult)
                    }

                    is ProcessResult.ErrorResult -> Completable.complete()
                    is ProcessResult.SuccessResult -> Completable.error(SuccessResultException)
                    is ProcessResult.CloseResult -> Completable.error(UnsupportedResultException)
                }
            }
    }

    /**
     * Handles a single-page document: runs NFC processing when the payload has NFC properties or
     * NFC is required, otherwise submits plain media.
     */
    private fun submitFirstSide(
        firstSideDocumentPayload: DocumentUploadPayload,
        uiEventObservable: Observable<CaptureFlowState>,
        documentTask: DocumentTask.DocumentTaskDetails,
        documentType: DocumentType,
        countryCode: CountryCode?,
    ): Observable<CaptureFlowAction> {
        // Shared by both NFC cases below; adds a CaptureCompletedAction once NFC processing
        // completes without error.
        fun submitWithNfc(
            observable: Observable<CaptureFlowState>,
            task: DocumentTask.DocumentTaskDetails,
            type: DocumentType,
            country: CountryCode?,
            payload: DocumentUploadPayload,
            properties: NfcProperties,
        ): Observable<CaptureFlowAction> =
            processNfcFlow(
                observable,
                task,
                type,
                country,
                toMediaUploads(listOf(payload)),
                properties,
                task.nfcOptions,
            ).andThen(Observable.just(CaptureCompletedAction))

        // The first case is checked before the type switch, so a plain payload with NFC required
        // never reaches the plain-upload branch.
        return when {
            // A plain payload gets NfcProperties built here with requiresNfc false and an empty
            // document number.
            firstSideDocumentPayload !is NfcDocumentUploadPayload && documentTask.nfcOptions.isRequired() -> submitWithNfc(
                uiEventObservable,
                documentTask,
                documentType,
                countryCode,
                firstSideDocumentPayload,
                NfcProperties(
                    requiresNfc = false,
                    usingAppSdkKey = StringDecoder.decode("RfbRf"),
                    documentNumber = byteArrayOf(),
                    trackingId = null,
                ),
            )

            else -> when (firstSideDocumentPayload) {
                is NfcDocumentUploadPayload -> submitWithNfc(
                    uiEventObservable,
                    documentTask,
                    documentType,
                    countryCode,
                    firstSideDocumentPayload,
                    firstSideDocumentPayload.nfcProperties,
                )
                is DocumentUploadPayload.PlainDocumentUploadPayload -> {
                    // Runs when submitFirstSide is called, before the returned Observable is
                    // subscribed.
                    navigateToNfcError()

                    // Submission errors are logged and swallowed in submitTaskWithUploads, so
                    // CaptureCompletedAction still follows a failed submission.
                    submitTaskWithUploads(
                        documentTask,
                        listOf(firstSideDocumentPayload),
                    )
                        .andThen(Observable.just(CaptureCompletedAction))
                }
            }
        }
    }

    /**
     * Used by both the single-page and the two-page paths.
     */
    private fun navigateToNfcError() {
        navigator.openNfcErrorScreen()
    }

    /**
     * Each payload becomes two uploads, photo first and video second; for example, two payloads
     * yield four entries: front photo, front video, back photo, back video.
     */
    private fun toMediaUploads(uploads: List<DocumentUploadPayload>): List<MediaUpload> =
        uploads.flatMap {
            listOf(
                MediaUpload(
                    it.documentId,
                    MediaUploadType.DOCUMENT_PHOTO,
                ),
                MediaUpload(it.documentVideoId, MediaUploadType.DOCUMENT_VIDEO),
            )
        }

    /**
     * Converts payloads to media uploads and submits them to the completion use case.
     */
    private fun submitTaskWithUploads(
        task: DocumentTask,
        uploads: List<DocumentUploadPayload>,
    ): Completable {
        // onErrorComplete returning true turns any submission error into completion after logging
        // it, so callers never see a failure from this step.
        return submitTaskCompletionUseCase.execute(task, toMediaUploads(uploads))
            .onErrorComplete { e ->
                AppLog.Forest.e(e, StringDecoder.decode("RfbG"))
                true
            }
    }

    /**
     * Submits the media list returned by the NFC helper instead of rebuilding it from payloads.
     */
    private fun submitTaskWithResult(
        task: DocumentTask,
        success: ProcessResult.MediaUploadsResult,
    ): Completable {
        // Errors are logged and then swallowed in the same way as in submitTaskWithUploads.
        return submitTaskCompletionUseCase.execute(task, success.mediaUploads)
            .onErrorComplete { e ->
                AppLog.Forest.e(e, StringDecoder.decode("RfbR"))
                true
            }
    }

    /**
     * Private and only raised by processNfcFlow; captureDocumentAndSubmit matches it by identity
     * to emit CaptureCancelledAction.
     */
    private object SuccessResultException : Exception()

    /**
     * Public, so code outside this class can recognise a CloseResult coming from the action
     * stream.
     */
    object UnsupportedResultException : Exception()

    /**
     * Keeps only DocumentCaptured results carried in CaptureResultState events for the given side;
     * other states and other result kinds are dropped.
     */
    private fun Observable<CaptureFlowState>.observeCaptureResults(side: DocumentSide): Observable<DocumentCaptured> {
        return this.filter {
            it is CaptureFlowState.CaptureResultState
        }
            .cast(CaptureFlowState.CaptureResultState::class.java)
            .map {
                it.captureResult
            }
            .filter {
                it is DocumentCaptured
            }
            .cast(DocumentCaptured::class.java)
            .filter {
                it.captureStepDataBundle.docSide == side
            }
    }

    /**
     * Turns completed ResultValue outcomes carried in SelfieOutcomeState events into
     * DocumentCaptured for the given side, so both result sources look the same downstream.
     */
    private fun Observable<CaptureFlowState>.observeNfcResults(side: DocumentSide): Observable<DocumentCaptured> {
        return this.filter {
            it is SelfieOutcomeState
        }
            .cast(SelfieOutcomeState::class.java)
            .map { it.result }
            .filter { it is ResultValue.Completed }
            .cast(ResultValue.Completed::class.java)
            .filter { it.captureStepDataBundle.docSide == side }
            .map {
                // The payload type depends on whether NFC properties came back: present gives an
                // NFC payload, absent a plain one.
                DocumentCaptured(
                    it.captureStepDataBundle,
                    if (it.nfcProperties != null) {
                        // The upload id, video id and NFC-support flag are copied across
                        // unchanged.
                        NfcDocumentUploadPayload(
                            documentId = it.uploadId,
                            documentVideoId = it.videoUploadId,
                            nfcSupported = it.isNfcSupported,
                            nfcProperties = it.nfcProperties!!,
                        )
                    } else {
                        // Without properties the payload is plain even if isNfcSupported is true,
                        // so submitBothSides and submitFirstSide treat it as having no NFC data.
                        PlainDocumentUploadPayload(
                            documentId = it.uploadId,
                            documentVideoId = it.videoUploadId,
                            nfcSupported = it.isNfcSupported,
                        )
                    },
                )
            }
    }

    /**
     * Either source can supply the side's result; callers that need just one use take(1), as in
     * captureThenSubmit.
     */
    private fun Observable<CaptureFlowState>.mergeCaptureResults(side: DocumentSide): Observable<DocumentCaptured> {
        return Observable.merge(
            this.observeNfcResults(side),
            this.observeCaptureResults(side),
        )
    }

    /**
     * Shared by every instance; DEFAULT_NFC_PROPERTIES is built once and never changed.
     */
    companion object {
        // Used when neither side carries NFC properties
        private val DEFAULT_NFC_PROPERTIES = NfcProperties(
            requiresNfc = false,
            usingAppSdkKey = StringDecoder.decode("Rfb56"),
            documentNumber = byteArrayOf(),
            trackingId = null,
        )
    }
}
