/*
 * Sets up a React Native app: the host lists the autolinked packages and loads the "index" JS
 * module, with developer support off and Hermes on. onCreate then runs the startup steps in a
 * fixed order. The companion's static native setup runs when the class is first loaded, before any
 * instance method.
 */
package uk.co.pelrinix.apps.iiandroidapp

import android.app.Application
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.security.android.network.NetworkConfigLoader
import org.wonday.orientation.OrientationActivityLifecycle
import app.core.AppInitializer
import app.core.NativeBootstrap
import com.lorrovia.sdk.ubform.LorroviaInternal

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): ArrayList<ReactPackage> =
            PackageList(this).packages

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  /**
   * Derived from reactNativeHost each time it is read.
   */
  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    // Called before super.onCreate, so its setup runs ahead of the base Application's.
    AppInitializer.init(this)
    super.onCreate()

    // Must run before React Native loads any native library.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    // The config is looked up by name at runtime; getIdentifier returns 0 if no such XML resource
    // exists.
    NetworkConfigLoader.applyNetworkConfig(this, resources.getIdentifier("network_security_config", "xml", packageName))
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    // The feedback-form SDK's default events: app launch, exit and crash, evaluated against this app's campaigns.
    LorroviaInternal.getInstance().launch(this, packageName)
  }

  companion object {
    init {
      NativeBootstrap.staticInit()
    }
  }
}
