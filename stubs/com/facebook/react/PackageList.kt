// Stand-in for React Native's generated PackageList (React Native is not served here). The real one
// is generated from the JavaScript side's native dependencies; there is none here.
package com.facebook.react

class PackageList(private val host: ReactNativeHost) {
    val packages: ArrayList<ReactPackage>
        get() = ArrayList()
}
