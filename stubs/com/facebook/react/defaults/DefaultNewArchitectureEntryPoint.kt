// Stand-in for React Native's DefaultNewArchitectureEntryPoint (React Native is not served here):
// the new architecture is never loaded, so Fabric stays off.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var fabricEnabled: Boolean = false
        private set
}
