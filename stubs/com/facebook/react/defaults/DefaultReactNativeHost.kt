// Stand-in for React Native's DefaultReactNativeHost (React Native is not served here).
package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application) {
    protected open val isNewArchEnabled: Boolean = false
    protected open val isHermesEnabled: Boolean? = true
}
