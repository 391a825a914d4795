// Stand-in for React Native's DefaultReactActivityDelegate (React Native is not served here).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

open class DefaultReactActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    val fabricEnabled: Boolean = false,
) : ReactActivityDelegate(activity, mainComponentName)
