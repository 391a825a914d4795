// Stand-in for React Native's DefaultReactHost (React Native is not served here): one host per
// process, made from the app's ReactNativeHost.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost

object DefaultReactHost {
    private var reactHost: ReactHost? = null

    private class Host(val context: Context, val reactNativeHost: ReactNativeHost) : ReactHost

    @JvmStatic
    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost {
        return reactHost ?: Host(context, reactNativeHost).also { reactHost = it }
    }
}
