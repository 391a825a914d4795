// Stand-in for React Native's ReactNativeHost (React Native is not served here): holds the app's
// packages and the name of its JavaScript main module; no JavaScript runs.
package com.facebook.react

import android.app.Application

abstract class ReactNativeHost(val application: Application) {
    abstract fun getPackages(): List<ReactPackage>
    open fun getJSMainModuleName(): String = "index.android"
    abstract fun getUseDeveloperSupport(): Boolean
}
