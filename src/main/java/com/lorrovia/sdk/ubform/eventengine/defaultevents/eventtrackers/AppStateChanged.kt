/*
 * Turns activity lifecycle callbacks into app-launch and app-exit system events, using a set of
 * activity hash codes as the count of visible activities. Launch fires from create, start, resume
 * or pause when the set is empty, and appLaunched keeps it to once until an exit resets it. Exit
 * fires when a stop empties the set. The two interfaces share state: onConfigurationChanged sets a
 * flag that the next onActivityStopped consumes instead of sending an exit.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import runtime.strings.StringDecoder

class AppStateChanged : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private var appLaunched = false
    private var configChanged = false
    private var isPaused = false
    /**
     * Re-adding a code that is already present changes nothing, so repeated callbacks for one
     * activity count it once.
     */
    private val activities = mutableSetOf<Int>()

    private var appLaunchListener: ((SystemEventData) -> Unit)? = null
    private var appExitListener: ((SystemEventData) -> Unit)? = null

    /**
     * With manual = true the call is ignored once any activity is tracked. Either way, a launch
     * already sent blocks another until onActivityStopped clears appLaunched.
     */
    fun triggerAppLaunch(manual: Boolean = false) {
        // Do not send second appLaunch when first was sent.
        if (manual && activities.size > 0) {
            return
        }

        // AppLaunchEvent is only send if it was not send before.
        if (appLaunched) {
            return
        }
        appLaunched = true
        // Launch Event was not fired.
        appLaunchListener?.invoke(SystemEventData().apply {
            add(StringDecoder.decode("RGpR"), SystemEvent.APP_LAUNCH)
            add(StringDecoder.decode("RGxn"), System.currentTimeMillis())
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activities.size == 0) triggerAppLaunch()
        activities.add(activity.hashCode())
        isPaused = false
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only removes; exit events come from onActivityStopped alone.
        activities.remove(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activities.size == 0) triggerAppLaunch()
        activities.add(activity.hashCode())
        // A paused activity stays counted; isPaused makes onConfigurationChanged ignore changes
        // while paused.
        isPaused = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activities.size == 0) triggerAppLaunch()
        activities.add(activity.hashCode())
        isPaused = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (activities.size == 0) triggerAppLaunch()
        activities.add(activity.hashCode())
        isPaused = false
    }

    override fun onActivityStopped(activity: Activity) {
        activities.remove(activity.hashCode())
        // a stop caused by a configuration change sends no event
        if (configChanged) {
            // The flag covers exactly one stop, then clears.
            configChanged = false
            return
        }

        // no active Activities -> user backgrounded app
        if (activities.isEmpty()) {
            // Cleared so the next callback on an empty set sends a fresh launch.
            appLaunched = false
            appExitListener?.invoke(SystemEventData().apply {
                add(StringDecoder.decode("RGpR"), SystemEvent.APP_EXIT)
                add(StringDecoder.decode("RGxx"), System.currentTimeMillis())
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // With nothing tracked or while paused, no flag is set, so the next stop that empties the
        // set still sends an exit.
        if (activities.size <= 0 || isPaused) return
        configChanged = true
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onLowMemory() {
    }

    fun setOnAppExitListener(block: (SystemEventData) -> Unit) {
        appExitListener = block
    }

    fun setOnAppLaunchListeners(block: (SystemEventData) -> Unit) {
        appLaunchListener = block
    }
}
