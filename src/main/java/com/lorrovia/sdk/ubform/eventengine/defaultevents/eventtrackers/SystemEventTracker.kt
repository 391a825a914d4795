/*
 * Funnels crash, exit and launch events from AppCrashed and AppStateChanged into one subscriber.
 * initialize() wires the three handlers into those trackers; events arriving before subscribeToAll
 * sets a listener are dropped.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData

class SystemEventTracker(private val appStateChanged: AppStateChanged, private val appCrashed: AppCrashed) {

    private var listener: ((SystemEventData) -> Unit)? = null

    internal fun onAppCrashed(systemEventData: SystemEventData) {
        listener?.invoke(systemEventData)
    }

    internal fun onAppExit(systemEventData: SystemEventData) {
        listener?.invoke(systemEventData)
    }

    internal fun onAppLaunch(systemEventData: SystemEventData) {
        listener?.invoke(systemEventData)
    }

    fun subscribeToAll(block: (SystemEventData) -> Unit) {
        // Replaces any earlier subscriber; only one is kept.
        listener = block
    }

    fun initialize() {
        // Replaces whatever listeners these trackers held before.
        appCrashed.setOnAppCrashListener(::onAppCrashed)
        appStateChanged.setOnAppExitListener(::onAppExit)
        appStateChanged.setOnAppLaunchListeners(::onAppLaunch)
    }
}
