package app.motion.constants.di.host

import app.capture.motion.nofacedetected.NoFaceDetectedFragment
import app.common.SchedulerProvider
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.MotionHostViewModel
import app.motion.uploaderror.UploadErrorFragment
import capture.motion.upload.MotionUploadFragment
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder
import dagger.Component
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.MlKitFaceDataSource

/**
 * The motion host's component (built by [MotionComponentBuilder] for [MotionHost]): the host's
 * view model and navigation, and the injection of its screens.
 */
@FeatureScope
@Component(
    dependencies = [AppComponent::class],
    modules = [MotionHostModule::class, MotionNavigationModule::class, MotionBindingsModule::class]
)
abstract class MotionComponent {
    abstract fun motionHostViewModel(): MotionHostViewModel
    abstract fun navigationManagerHolder(): NavigationManagerHolder
    abstract fun schedulersProvider(): SchedulerProvider
    abstract fun mlKitFaceDataSource(): MlKitFaceDataSource

    abstract fun inject(fragment: NoFaceDetectedFragment)
    abstract fun inject(fragment: UploadErrorFragment)
    abstract fun inject(fragment: MotionUploadFragment)
}
