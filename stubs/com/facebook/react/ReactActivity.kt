// Stand-in for React Native's ReactActivity (React Native is not served here): an activity whose
// delegate shows a plain root view for the main component.
package com.facebook.react

import android.app.Activity
import android.os.Bundle

abstract class ReactActivity : Activity() {
    val reactDelegate: ReactActivityDelegate by lazy { createReactActivityDelegate() }

    open fun getMainComponentName(): String? = null

    protected open fun createReactActivityDelegate(): ReactActivityDelegate =
        ReactActivityDelegate(this, getMainComponentName())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reactDelegate.onCreate(savedInstanceState)
    }
}
