/*
 * Builds the capture SDK's Dagger object graph from three constructor inputs: the application
 * context, the SDK configuration and an optional flow configuration. Every detector and extractor
 * binding chooses between an ML Kit-backed implementation and a fallback by checking Play Services
 * availability. Both candidates arrive through Lazy, so only the chosen one is ever constructed.
 * The analytics, supported-documents and context bindings branch on the SDK configuration, remote
 * config and enterprise features instead. Bindings marked @Singleton are created once per
 * component; the rest are rebuilt on every injection, so values they read from remote config or
 * the token are read again each time.
 */
package com.fentenia.android.sdk.capture.core.di

import android.content.Context
import android.media.AudioManager
import android.os.ResultReceiver
import android.telephony.TelephonyManager
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import runtime.strings.StringDecoder
import javax.inject.Singleton
import javax.inject.Provider
import javax.inject.Named
import api.client.ErrorParserImpl
import dagger.Module
import dagger.Lazy
import dagger.Provides
import api.client.ErrorResponseParser
import api.client.token.ApiToken
import com.fentenia.api.client.token.sdk.TokenStore
import app.analytics.NfcTracker
import app.analytics.api.EventTracker
import com.fentenia.android.sdk.capture.common.performance.source.PerformanceAnalyticsRepository
import app.common.SchedulerProvider
import app.sdk.client.api.core.SdkConfig
import com.fentenia.android.sdk.capture.utils.LanguageHelper
import com.fentenia.android.sdk.capture.utils.isDemo
import app.config2.capture.isPlayServicesAvailable
import com.fentenia.android.sdk.capture.utils.isSandbox
import com.fentenia.android.sdk.capture.utils.isWorkflow
import app.config2.capture.toAccessToken
import app.config2.api.EnterpriseFeaturesHolder
import app.config2.auth.AuthErrorTransformer
import com.fentenia.android.sdk.capture.common.config.RemoteConfig
import com.fentenia.android.sdk.capture.common.camera.CameraFrame
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import com.fentenia.android.sdk.capture.common.analytics.tracking.AnalyticsRepository
import com.fentenia.android.sdk.capture.common.analytics.tracking.DefaultAnalyticsTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.NoOpAnalyticsTracker
import com.dallavex.mobile.sdk.capture.impl.analytics.core.store.EventStore
import app.document.fields.DetectionType
import app.document.fields.RemoteConfigRepository
import com.fentenia.android.sdk.capture.common.nfc.DefaultNfcReader
import com.fentenia.android.sdk.capture.common.nfc.NfcReader
import com.fentenia.android.sdk.capture.detector.extraction.EmptyMrzDocumentExtractor
import com.fentenia.android.sdk.capture.detector.extraction.GoogleMrzDocumentExtractor
import com.fentenia.android.sdk.capture.detector.extraction.MrzDocumentExtractor
import com.fentenia.android.sdk.capture.common.ui.country.DefaultSupportedDocumentsRepository
import api.client.SupportedDocumentsRepository
import com.fentenia.android.sdk.capture.common.camera.analysis.DefaultFrameSource
import camera.analysis.FrameSource
import camera.analysis.ImageAnalyzer
import com.fentenia.android.sdk.capture.common.camera.analysis.NoOpImageAnalyzer
import com.fentenia.android.sdk.capture.detector.barcode.DefaultDocumentDetector
import capture.detection.DocumentDetector
import com.fentenia.android.sdk.capture.detector.barcode.GoogleBarcodeDetector
import capture.rect.EmptyRectDetector
import com.fentenia.android.sdk.capture.detector.rectangle.GoogleRectDetector
import capture.rect.RectDetectionSource
import com.fentenia.android.sdk.capture.features.documents.data.source.RemoteSupportedDocumentsRepository
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper
import events.tracking.mapping.ScreenViewMapper
import events.tracking.mapping.StepActionMapper
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.ViewActionMapper
import com.fentenia.android.sdk.capture.detector.face.EmptyFaceDetector
import com.fentenia.android.sdk.capture.detector.face.EmptyFaceOnDocumentDetector
import com.fentenia.android.sdk.capture.detector.face.FaceOnDocumentDetector
import face.tracking.FaceTracker
import com.fentenia.android.sdk.capture.detector.face.GoogleFaceDetector
import com.fentenia.android.sdk.capture.detector.face.GoogleFaceOnDocumentDetector
import processing.results.ValidationResultRetainer
import app.sdk.client.api.FlowConfig
import com.fentenia.android.sdk.workflow.common.workflow.task.selection.WorkflowSupportedDocumentsRepository
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model.DefaultModelFactory
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.aethP7.model.ModelFactory
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect.AlwaysTrueDetector
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect.FrameDetector
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.eDS0Q7.textdetect.TextDetector
import com.example.android.sdk.capture.internal.token.TokenProvider

/**
 * Dagger module providing the SDK dependencies.
 */
@Module
class SdkModule(
    private val context: Context,
    private val ixsafenConfig: SdkConfig,
    private val flowConfig: FlowConfig?
) {

    // Analytics are off for demo tokens or when the enterprise features disable them
    private fun isAnalyticsDisabled(ixsafenConfig: SdkConfig, enterpriseConfig: EnterpriseFeaturesHolder): Boolean {
        // The == true comparison makes a missing enterpriseFeatures object count as analytics
        // allowed. For example, a non-demo token with null enterpriseFeatures returns false, and
        // the full tracker is used.
        return ixsafenConfig.token.toAccessToken().isDemoToken ||
            enterpriseConfig.enterpriseFeatures?.disableMobileSdkAnalytics == true
    }

    /**
     * Returns the future without waiting on it, so callers must let it complete before binding
     * camera use cases to the provider.
     */
    @Provides
    fun provideCameraProvider(applicationContext: Context): ListenableFuture<ProcessCameraProvider> {
        return ProcessCameraProvider.getInstance(applicationContext)
    }

    /**
     * The scanner is limited to one format, and PDF_417 is also the only type in the set given to
     * ValidationResultRetainer further down. The binding is unscoped, so a new client is built on
     * every injection.
     */
    @Provides
    internal fun provideBarcodeScanner(): BarcodeScanner {
        val options = BarcodeScannerOptions
                .Builder()
                // PDF417 format
                .setBarcodeFormats(2048)
                .build()
        return BarcodeScanning.getClient(options)
    }

    /**
     * Being a singleton, the demo-token and enterprise-feature check runs once per component, so a
     * flag that changes later does not swap the tracker. The no-op branch still receives the event
     * mapper and the host's listener.
     */
    @Singleton
    @Provides
    internal fun provideAnalyticsTracker(
        analyticsRepository: AnalyticsRepository,
        ixsafenConfig: SdkConfig,
        schedulersProvider: SchedulerProvider,
        eventCache: EventStore,
        enterpriseConfig: EnterpriseFeaturesHolder,
        remoteConfig: RemoteConfig,
        publicEventMapper: PublicEventMapper,
        @Named("analyticsEventListener") ixsafenAnalyticsEventListener: ResultReceiver?
    ): Analytics {
        return if (isAnalyticsDisabled(ixsafenConfig, enterpriseConfig)) {
            NoOpAnalyticsTracker(publicEventMapper, ixsafenAnalyticsEventListener)
        } else {
            DefaultAnalyticsTracker(
                analyticsRepository = analyticsRepository,
                schedulersProvider = schedulersProvider,
                eventCache = eventCache,
                ixsafenRemoteConfig = remoteConfig,
                publicEventMapper = publicEventMapper,
                ixsafenAnalyticsEventListener = ixsafenAnalyticsEventListener
            )
        }
    }

    @Provides
    fun provideMediaCallback(ixsafenConfig: SdkConfig): ResultReceiver? = ixsafenConfig.mediaCallback

    /**
     * The Play Services check repeats on every injection because the binding is unscoped, yet only
     * the selected detector is instantiated through Lazy.
     */
    @Provides
    internal fun provideFaceDetectorEngine(
            context: Context,
            faceDetectorGoogle: Lazy<GoogleFaceDetector>,
            faceDetectorEmpty: Lazy<EmptyFaceDetector>
    ): FaceTracker {
        return if (context.isPlayServicesAvailable()) {
            faceDetectorGoogle.get()
        } else {
            faceDetectorEmpty.get()
        }
    }

    /**
     * Because the cast is to a non-null type, a null result from the service lookup makes
     * injection throw instead of yielding null.
     */
    @Provides
    fun provideAudioManager(context: Context): AudioManager {
        return context.getSystemService(StringDecoder.decode("5lC")) as AudioManager
    }

    /**
     * One mapper instance is shared by both analytics trackers. Each decoded key gets its own
     * mapper instance, even where several keys share the same mapper type.
     */
    @Singleton
    @Provides
    internal fun provideEventMapper(): PublicEventMapper {
        return PublicEventMapper().apply {
            addMappers(
                listOf(
                    StringDecoder.decode("5lk") to ViewActionMapper(),
                    StringDecoder.decode("5lI") to ViewActionMapper(),
                    StringDecoder.decode("5lj") to ScreenViewMapper(),
                    StringDecoder.decode("5lz") to ScreenViewMapper(),
                    StringDecoder.decode("5lT") to ScreenViewMapper(),
                    StringDecoder.decode("5l7") to ScreenViewMapper(),
                    StringDecoder.decode("5li") to StepActionMapper()
                )
            )
        }
    }

    @Provides
    @Named("analyticsEventListener")
    fun provideAnalyticsEventListener(
        ixsafenConfig: SdkConfig
    ): ResultReceiver? {
        return ixsafenConfig.ixsafenAnalyticsEventListener
    }

    /**
     * On devices without Play Services, DefaultDocumentDetector is returned in place of the ML Kit
     * barcode detector.
     */
    @Provides
    internal fun provideBarcodeDetector(
        context: Context,
        barcodeDetectorGoogle: Lazy<GoogleBarcodeDetector>,
        barcodeDetectorEmpty: Lazy<DefaultDocumentDetector>
    ): DocumentDetector {
        return if (context.isPlayServicesAvailable()) {
            barcodeDetectorGoogle.get()
        } else {
            barcodeDetectorEmpty.get()
        }
    }

    @Provides
    internal fun provideRectangleDetector(
        context: Context,
        rectangleDetectorGoogle: Lazy<GoogleRectDetector>,
        rectangleDetectorEmpty: Lazy<EmptyRectDetector>
    ): RectDetectionSource {
        return if (context.isPlayServicesAvailable()) {
            rectangleDetectorGoogle.get()
        } else {
            rectangleDetectorEmpty.get()
        }
    }

    /**
     * As a singleton, one localized context is shared across the component, and it is the only
     * Context binding declared in this module. A null locale, or applyLanguage returning null,
     * falls back to the constructor context.
     */
    @Singleton
    @Provides
    internal fun provideLocalizedContext(): Context {
        val locale = ixsafenConfig.locale
        return if (locale != null) {
            LanguageHelper.applyLanguage(context, locale) ?: context
        } else {
            context
        }
    }

    /**
     * The branches are tested in order, so workflow mode wins first. For example, a workflow
     * config in sandbox still gets the workflow repository. The remote repository needs a config
     * that is neither demo nor sandbox, with document support rules enabled. Providers ensure only
     * the returned repository is created.
     */
    @Provides
    internal fun provideSupportedDocumentsRepository(
            supportedDocumentsRepository: Provider<DefaultSupportedDocumentsRepository>,
            workflowSupportedDocumentsRepository: Provider<WorkflowSupportedDocumentsRepository>,
            remoteSupportedDocumentsRepository: Provider<RemoteSupportedDocumentsRepository>,
            remoteConfig: RemoteConfig,
            ixsafenConfig: SdkConfig
    ): SupportedDocumentsRepository {
        return when {
            ixsafenConfig.isWorkflow -> workflowSupportedDocumentsRepository.get()
            ixsafenConfig.isDemo.not() && ixsafenConfig.isSandbox.not() && remoteConfig.isDocumentSupportRulesEnabled -> {
                remoteSupportedDocumentsRepository.get()
            }
            else -> supportedDocumentsRepository.get()
        }
    }

    /**
     * Uses ML Kit's default face detector options, and a new client is created on each injection.
     */
    @Provides
    fun provideGoogleFaceDetector(): FaceDetector {
        return FaceDetection.getClient()
    }

    @Provides
    fun provideSdkConfig(): SdkConfig = ixsafenConfig

    /**
     * The return type is inferred from the livenessCapture property, which is read from remote
     * config on every injection.
     */
    @Provides
    fun provideLivenessCapture(ixsafenRemoteConfig: RemoteConfig) =
            ixsafenRemoteConfig.livenessCapture

    /**
     * Unlike provideAnalyticsTracker, this binding does not consult isAnalyticsDisabled. Because
     * it is unscoped, every injection wraps a fresh DefaultAnalyticsTracker that sends to the
     * performance repository while sharing the event store, mapper and listener.
     */
    @Provides
    internal fun providePerformanceAnalyticsTracker(
        performanceAnalyticsRepository: PerformanceAnalyticsRepository,
        schedulers: SchedulerProvider,
        eventCache: EventStore,
        remoteConfig: RemoteConfig,
        publicEventMapper: PublicEventMapper,
        @Named("analyticsEventListener") ixsafenAnalyticsEventListener: ResultReceiver?
    ) : EventTracker = EventTracker(
        DefaultAnalyticsTracker(
            analyticsRepository = performanceAnalyticsRepository,
            schedulersProvider = schedulers,
            eventCache = eventCache,
            ixsafenRemoteConfig = remoteConfig,
            publicEventMapper = publicEventMapper,
            ixsafenAnalyticsEventListener = ixsafenAnalyticsEventListener
        )
    )

    /**
     * The binding is nullable, so consumers must handle a missing flow configuration.
     */
    @Provides
    fun provideFlowConfig(): FlowConfig? = flowConfig

    /**
     * This singleton decides between the ML Kit and fallback detectors once, and the same instance
     * is reused for the component's lifetime.
     */
    @Singleton
    @Provides
    internal fun provideFaceOnDocumentDetector(
            context: Context,
            faceOnDocumentDetectorGoogle: Lazy<GoogleFaceOnDocumentDetector>,
            faceOnDocumentDetectorEmpty: Lazy<EmptyFaceOnDocumentDetector>

    ): FaceOnDocumentDetector {
        return if (context.isPlayServicesAvailable()) {
            faceOnDocumentDetectorGoogle.get()
        } else {
            faceOnDocumentDetectorEmpty.get()
        }
    }

    /**
     * The connection timeout is copied from remote config at construction time. A later remote
     * config change reaches only readers created after it.
     */
    @Provides
    internal fun provideNfcReader(
        ixsafenRemoteConfig: RemoteConfig,
        nfcTracker: NfcTracker
    ): NfcReader {
        return DefaultNfcReader(
            nfcRetryStrategy = DefaultNfcReader.Strategy,
            connectionTimeout = ixsafenRemoteConfig.documentCapture.nfc.nfcScanTagTimeoutMs,
            nfcTracker = nfcTracker
        )
    }

    /**
     * Calls provideToken() again on each injection before converting the result.
     * provideCustomerUserHash makes its own separate call to the same provider.
     */
    @Provides
    fun provideSdkToken(tokenProvider: TokenProvider): TokenStore = tokenProvider.provideToken().toTokenStore()

    @Provides
    internal fun provideDataSource(schedulersProvider: SchedulerProvider): FrameSource<CameraFrame> {
        return DefaultFrameSource(schedulersProvider)
    }

    /**
     * The error parser is unscoped, so each transformer receives a fresh ErrorResponseParser from
     * newInstance.
     */
    @Provides
    internal fun provideErrorMapper(errorParser: ErrorResponseParser) : AuthErrorTransformer {
        return AuthErrorTransformer(errorParser = errorParser)
    }

    @Provides
    internal fun provideErrorParser(): ErrorResponseParser {
        return ErrorParserImpl.newInstance()
    }
    /**
     * Returns the token held in the constructor config directly, not one obtained through
     * TokenProvider as provideSdkToken does.
     */
    @Provides
    fun provideApiToken(): ApiToken {
        return ixsafenConfig.token
    }

    @Provides
    internal fun provideNoOpTracker(): ModelFactory {
        return DefaultModelFactory()
    }

    /**
     * When Play Services are unavailable, AlwaysTrueDetector is returned as the FrameDetector.
     */
    @Provides
    internal fun provideMrzDetector(
        context: Context,
        mrzDetectorGoogle: Lazy<TextDetector>,
        mrzDetectorEmpty: Lazy<AlwaysTrueDetector>,
    ): FrameDetector {
        return if (context.isPlayServicesAvailable()) {
            mrzDetectorGoogle.get()
        } else {
            mrzDetectorEmpty.get()
        }
    }

    @Provides
    internal fun provideEventStore() : ImageAnalyzer<CameraFrame> = NoOpImageAnalyzer()

    /**
     * The non-null cast means a null service lookup throws at injection, as with the audio
     * manager.
     */
    @Provides
    fun provideTelephonyManager(context: Context): TelephonyManager = context.getSystemService(StringDecoder.decode("5l5R")) as TelephonyManager

    /**
     * Returns the EnterpriseFeaturesHolder object itself, so every consumer reads the same shared
     * state that isAnalyticsDisabled checks.
     */
    @Provides
    internal fun provideEnterpriseConfig(): EnterpriseFeaturesHolder = EnterpriseFeaturesHolder

    /**
     * As a singleton, a single repository wraps the remote config and schedulers for the whole
     * component.
     */
    @Singleton
    @Provides
    fun provideRemoteConfigRepository(
        remoteConfig: RemoteConfig,
        schedulersProvider: SchedulerProvider
    ): RemoteConfigRepository {
        return RemoteConfigRepository(remoteConfig, schedulersProvider)
    }

    /**
     * This is an unqualified String binding, so any plain String injected in this component
     * receives the customer user hash.
     */
    @Provides
    fun provideCustomerUserHash(tokenProvider: TokenProvider): String {
        return tokenProvider.provideToken().customerUserHash
    }

    /**
     * Shared as a singleton so that retained validation state is common to all consumers. Its
     * supported formats hold only PDF_417 detection.
     */
    @Singleton
    @Provides
    internal fun provideSupportedBarcodeFormats(): ValidationResultRetainer {
        return ValidationResultRetainer(supportedBarcodeFormats = setOf(DetectionType.PDF_417_BARCODE_DETECTION))
    }

    /**
     * Only the extractor matching Play Services availability is built. This check runs on each
     * injection because the binding is unscoped.
     */
    @Provides
    internal fun provideMrzDocumentExtractor(
        context: Context,
        mrzDocumentExtractor: Lazy<GoogleMrzDocumentExtractor>,
        mrzDocumentExtractorEmpty: Lazy<EmptyMrzDocumentExtractor>
    ): MrzDocumentExtractor {
        return if (context.isPlayServicesAvailable()) {
            mrzDocumentExtractor.get()
        } else {
            mrzDocumentExtractorEmpty.get()
        }
    }
}
