/*
 * Declares a fragment-scoped Dagger component that takes dependencies from MotionComponent,
 * combines two modules, and injects into MotionCaptureFragment.
 */
package motion.capture.di

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import app.motion.constants.di.host.MotionComponent
import com.dallavex.client.core.sdk.features.liveness.motion.capture.ui.capture.screen.MotionCaptureFragment
import dagger.Component

@FragmentScope
@Component(
    dependencies = [MotionComponent::class],
    modules = [MotionDependencyModule::class, MotionCaptureModule::class]
)
interface MotionCaptureComponent {

    fun inject(fragment: MotionCaptureFragment)
}
