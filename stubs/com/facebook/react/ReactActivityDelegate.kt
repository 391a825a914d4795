// Stand-in for React Native's ReactActivityDelegate (React Native is not served here): creates the
// activity's root view for the main component.
package com.facebook.react

import android.os.Bundle

open class ReactActivityDelegate(
    protected val activity: ReactActivity,
    val mainComponentName: String?,
) {
    var reactRootView: ReactRootView? = null
        private set

    open fun onCreate(savedInstanceState: Bundle?) {
        val rootView = ReactRootView(activity)
        rootView.startReactApplication(mainComponentName)
        reactRootView = rootView
        activity.setContentView(rootView)
    }
}
