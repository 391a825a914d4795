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

/**
 * The SDK's entry to its object graph: FlowActivity hands it the flow's config, and the flow's
 * components are built over the SDK component made from it.
 */
class CaptureComponent private constructor() {

    private var sdkConfig: SdkConfig? = null
    private var flowConfig: FlowConfig? = null

    fun init(context: Context, config: SdkConfig, flowConfig: FlowConfig?) {
        sdkConfig = config
        this.flowConfig = flowConfig
    }

    /** A new SDK component over the config given to [init]. */
    fun createSdkComponent(context: Context): AppComponent {
        val config = checkNotNull(sdkConfig) { "CaptureComponent.init was not called" }
        val flow = flowConfig
        return object : AppComponent {
            override fun context(): Context = context.applicationContext
            override fun sdkConfig(): SdkConfig = config
            override fun flowConfig(): FlowConfig? = flow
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
        }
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
