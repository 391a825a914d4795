/*
 * Holds one MotionCaptureComponent in a process-wide singleton. getComponent builds it from the
 * host component on first use, or returns one preset by the public init, and reuses it until
 * onDestroy clears it.
 */
package motion.capture.di

import app.motion.constants.di.host.MotionComponent

class MotionCaptureManager private constructor() {

    private var component: MotionCaptureComponent? = null

    fun init(motionCaptureComponent: MotionCaptureComponent) {
        component = motionCaptureComponent
    }

    private fun init(motionHostComponent: MotionComponent) {
        component = DaggerMotionCaptureComponent.builder()
            .motionComponent(motionHostComponent)
            .build()
    }

    // Builds the component from the host component on first use
    internal fun getComponent(motionHostComponent: MotionComponent): MotionCaptureComponent {
        if (component == null) {
            init(motionHostComponent)
        }
        // The !! holds because init just assigned a non-null value; after onDestroy the next call
        // builds a new component.
        return component!!
    }

    fun onDestroy() {
        component = null
    }

    private object Holder {
        val INSTANCE = MotionCaptureManager()
    }

    companion object {
        @JvmStatic
        val instance: MotionCaptureManager by lazy {
            Holder.INSTANCE
        }
    }
}
