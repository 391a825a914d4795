package app.motion.constants.di.host

import app.capture.motion.nofacedetected.NoFaceDetectedFragment
import app.common.DefaultSchedulers
import app.common.SchedulerProvider
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import app.motion.constants.data.demo.MotionDemoDataSource
import app.motion.constants.data.remote.MotionRemoteDataSource
import app.motion.constants.data.repository.MotionDataSource
import app.motion.constants.data.repository.VideoCaptureRepositoryImpl
import app.motion.uploaderror.UploadErrorFragment
import capture.motion.upload.MotionUploadFragment
import capture.motion.upload.UploadViewModel
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import com.fentenia.android.sdk.capture.common.analytics.tracking.NoOpAnalyticsTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.MlKitFaceDataSource
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.VideoUploader
import javax.inject.Provider

/**
 * Builds [MotionComponent] over the SDK component and [MotionHostModule], as [MotionHost] calls it;
 * the graph is joined here by hand from the modules' providers (feature-scoped bindings once per
 * component), as the SDK's other components are.
 */
object MotionComponentBuilder {

    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        private var sdkComponent: AppComponent? = null
        private var motionHostModule: MotionHostModule? = null

        fun sdkComponent(sdkComponent: AppComponent): Builder = apply { this.sdkComponent = sdkComponent }

        fun motionHostModule(motionHostModule: MotionHostModule): Builder =
            apply { this.motionHostModule = motionHostModule }

        fun build(): MotionComponent = Graph(
            checkNotNull(sdkComponent) { "sdkComponent must be set" },
            checkNotNull(motionHostModule) { "motionHostModule must be set" }
        )
    }

    private class Graph(
        private val sdkComponent: AppComponent,
        private val module: MotionHostModule
    ) : MotionComponent() {

        private val schedulers: SchedulerProvider = DefaultSchedulers
        private val navigation = MotionNavigationModule.provideCaptureNavigation(schedulers)

        /** The SDK component holds no tracker: its events go to the host's listener only, uploading none. */
        private val analytics: Analytics = NoOpAnalyticsTracker(PublicEventMapper(), null)

        private val motionDataSource: MotionDataSource by lazy {
            module.provideMotionDataSource(
                sdkComponent.tokenProvider(),
                MotionDemoDataSource(),
                MotionRemoteDataSource { module.provideMotionApi(sdkComponent.apiClient()) }
            )
        }

        private val videoRepository by lazy { VideoCaptureRepositoryImpl(motionDataSource) }

        override fun motionHostViewModel(): MotionHostViewModel =
            MotionHostViewModel(MotionNavigationModule.provideNavigator(navigation))

        override fun navigationManagerHolder(): NavigationManagerHolder =
            MotionNavigationModule.provideNavigationManagerHolder(navigation)

        override fun schedulersProvider(): SchedulerProvider = schedulers

        override fun mlKitFaceDataSource(): MlKitFaceDataSource = module.provideMlKitFaceDataSource(
            module.provideModuleInstallClient(sdkComponent.context()), module.provideFaceDetector()
        )

        override fun inject(fragment: NoFaceDetectedFragment) {
            fragment.analytics = analytics
        }

        override fun inject(fragment: UploadErrorFragment) {
            fragment.analytics = analytics
        }

        override fun inject(fragment: MotionUploadFragment) {
            fragment.viewModelProvider = Provider { UploadViewModel(VideoUploader(videoRepository, schedulers), schedulers) }
        }
    }
}
