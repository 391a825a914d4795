package app.sdk.client.api.core.component

import android.content.Context
import app.sdk.client.api.FlowConfig
import app.sdk.client.api.core.SdkConfig
import com.dallavex.client.core.sdk.flow.di.AppComponent
import app.capture.DocumentCaptureFragment
import app.capture.selfie.SelfieCaptureFragment
import app.common.core.environment.DeviceIntegrityChecker
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import app.capture.selfie.SelfieFragment
import app.config2.capture.DefaultClock
import app.config2.capture.ImageProcessor
import camera.analysis.ThrottledImageAnalyzer
import app.common.SchedulerProvider
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.WaitingScreenTracker
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ScreenPresenterFactory
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets.ScreenPresenterProviderFactory
import capture.core.ui.nfc.NfcDocumentNotSupportedFragment
import capture.core.ui.nfc.NfcScanFailFragment
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker
import app.logging.InMemoryLogStore
import app.logging.LogStore
import app.logging.LogWorker
import app.logging.RemoteLoggerTree
import app.sdk.mobile.kit.capture.core.analytics.tracking.flow.FlowTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.NoOpAnalyticsTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper
import events.tracking.mapping.ScreenViewMapper
import events.tracking.mapping.StepActionMapper
import runtime.strings.StringDecoder
import api.client.ApiClient
import app.sdk.capture.core.main.common.di.network.NetworkModule
import app.sdk.capture.core.main.data.network.InterceptorProvider
import app.sdk.capture.core.main.identity.IdentityInteractor
import com.example.android.sdk.capture.internal.token.TokenProvider

/**
 * The SDK's entry to its object graph: FlowActivity hands it the flow's config, and the flow's
 * components are built over the SDK component made from it.
 */
class CaptureComponent private constructor() {

    private var sdkConfig: SdkConfig? = null
    private var flowConfig: FlowConfig? = null

    /** The remote logger's records, waiting for the logger endpoint. */
    val logStore: LogStore = InMemoryLogStore()

    fun init(context: Context, config: SdkConfig, flowConfig: FlowConfig?) {
        sdkConfig = config
        this.flowConfig = flowConfig
    }

    /** A new SDK component over the config given to [init]. */
    fun createSdkComponent(context: Context): AppComponent = sdkComponent(context)

    private fun sdkComponent(context: Context): SdkComponent {
        val config = checkNotNull(sdkConfig) { "CaptureComponent.init was not called" }
        val flow = flowConfig
        return object : SdkComponent {
            override fun context(): Context = context.applicationContext
            override fun sdkConfig(): SdkConfig = config
            override fun flowConfig(): FlowConfig? = flow
            private val tokenProvider by lazy { TokenProvider(config.token) }
            override fun tokenProvider(): TokenProvider = tokenProvider
            private val apiClient by lazy {
                NetworkModule.provideIxsafenFetcher(
                    NetworkModule.provideOkHttpClient(InterceptorProvider), tokenProvider, config,
                    IdentityInteractor(), NetworkModule.provideJson()
                )
            }
            override fun apiClient(): ApiClient = apiClient
            override fun inject(fragment: SelfieFragment) {
                fragment.imageUtils = ImageProcessor()
            }
            override fun inject(fragment: SelfieCaptureFragment) {
                fragment.frameAnalyzer = ThrottledImageAnalyzer(DefaultClock())
            }
            override fun inject(fragment: DocumentCaptureFragment) {
                fragment.imageUtils = ImageProcessor()
                fragment.ixsafenRemoteConfig = RemoteConfig()
                fragment.environmentIntegrityChecker = DeviceIntegrityChecker()
                fragment.frameAnalyzer = ThrottledImageAnalyzer(DefaultClock())
                fragment.loadingViewModelFactory = ScreenPresenterProviderFactory.create(ScreenPresenterFactory.create(
                    { RemoteConfig() }, { SchedulerProvider.default }, { WaitingScreenTracker() },
                )).get()
            }
            override fun inject(fragment: NfcScanFailFragment) {
                fragment.screenTracker = ScreenTracker(NoOpAnalyticsTracker(publicEventMapper(), null))
            }
            override fun inject(fragment: NfcDocumentNotSupportedFragment) {
                fragment.screenTracker = ScreenTracker(NoOpAnalyticsTracker(publicEventMapper(), null))
            }
            override fun inject(worker: LogWorker) {
                worker.flowTracker = FlowTracker(NoOpAnalyticsTracker(publicEventMapper(), null))
                worker.remoteLoggerTree = RemoteLoggerTree(logStore)
            }
        }
    }

    /** A new SDK component over [config], as [init] and [createSdkComponent] make it. */
    internal fun getSdkComponent(context: Context, config: SdkConfig): SdkComponent {
        init(context, config, null)
        return sdkComponent(context)
    }

    /** The component the SDK's own (internal) screens inject themselves from. */
    internal fun createFragmentComponent(context: Context): SdkComponent = sdkComponent(context)

    internal fun getComponent(context: Context): SdkComponent = sdkComponent(context)

    /** The SDK component with the injection of the SDK's own (internal) worker and screens. */
    internal interface SdkComponent : AppComponent {
        fun inject(worker: LogWorker)
        fun inject(fragment: NfcScanFailFragment)
        fun inject(fragment: NfcDocumentNotSupportedFragment)
    }

    /**
     * The public event mappers of the SDK module's `provideEventMapper` (its `ViewActionMapper` is in
     * no file). The SDK's uploading tracker sends through a repository made over `ApiClient`, which
     * is out of the build (README, B11), so the component's analytics pass events to the host only.
     */
    private fun publicEventMapper() = PublicEventMapper().apply {
        addMappers(
            listOf(
                StringDecoder.decode("5lj") to ScreenViewMapper(),
                StringDecoder.decode("5lz") to ScreenViewMapper(),
                StringDecoder.decode("5lT") to ScreenViewMapper(),
                StringDecoder.decode("5l7") to ScreenViewMapper(),
                StringDecoder.decode("5li") to StepActionMapper()
            )
        )
    }

    fun getAppComponent(context: Context): AppComponent = createSdkComponent(context)

    fun onDestroy() {
        sdkConfig = null
        flowConfig = null
    }

    companion object {
        @JvmField
        val instance = CaptureComponent()

        @JvmStatic
        fun getInstance(): CaptureComponent = instance
    }
}
