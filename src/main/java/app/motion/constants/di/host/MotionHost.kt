/*
 * Keeps one process-wide MotionComponent for the motion feature. It is built on the first
 * getComponent call or passed in through init, and onDestroy drops it so the next request builds a
 * new one.
 */
package app.motion.constants.di.host

import com.dallavex.client.core.sdk.flow.di.AppComponent
import ui.steps.ScreenOptions
import kotlin.jvm.JvmStatic

class MotionHost private constructor() {

    private var component: MotionComponent? = null

    private fun init(sdkComponent: AppComponent, motionOptions: ScreenOptions) {
        component = MotionComponentBuilder.builder()
            .sdkComponent(sdkComponent)
            .motionHostModule(MotionHostModule(motionOptions))
            .build()
    }

    fun init(hostComponent: MotionComponent) {
        component = hostComponent
    }

    internal fun getComponent(
        sdkComponent: AppComponent,
        motionOptions: ScreenOptions
    ): MotionComponent {
        // The arguments matter only when nothing is cached. Later calls return the cached
        // component and ignore new sdkComponent or motionOptions values until onDestroy clears it.
        return (component ?: run {
            init(sdkComponent, motionOptions)
            component!!
        })
    }

    fun onDestroy() {
        component = null
    }

    private object MotionHostHolder {
        val INSTANCE = MotionHost()
    }

    companion object {
        @JvmStatic
        val instance: MotionHost by lazy { MotionHostHolder.INSTANCE }
    }
}
