// Stand-in for React Native's ReactRootView (React Native is not served here): a plain root view
// that names the main component it would render.
package com.facebook.react

import android.content.Context
import android.widget.FrameLayout

class ReactRootView(context: Context) : FrameLayout(context) {
    var jsModuleName: String? = null
        private set

    fun startReactApplication(moduleName: String?) {
        jsModuleName = moduleName
        contentDescription = moduleName
    }
}
