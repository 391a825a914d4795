package uk.co.pelrinix.apps.iiandroidapp

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import runtime.broadcast.BroadcastSender
import runtime.hooks.lifecycle.ActivityLifecycleTracker

class MainActivity : ReactActivity() {

    override public fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sends every configuration change as a broadcast with the action "onConfigurationChanged"
        // and the new Configuration under "newConfig".
        val intent = Intent("onConfigurationChanged")
        intent.putExtra("newConfig", newConfig)
        BroadcastSender.sendBroadcast(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracker sees the activity before super.onCreate runs.
        ActivityLifecycleTracker.onActivityCreated(this, savedInstanceState)

        // Prevent screenshots / screen recording of this app's task.
        getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE
        )

        // Passes null instead of savedInstanceState, so no saved view state is restored when the
        // activity is recreated.
        super.onCreate(null)
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String = "ii"

    /**
     * Returns the instance of the [ReactActivityDelegate]. There the RootView is created and you can
     * specify the renderer you wish to use - the new renderer (Fabric) or the old renderer
     * (Paper).
     */
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        // The Fabric renderer is used only when DefaultNewArchitectureEntryPoint reports it
        // enabled.
        return DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.fabricEnabled)
    }

    override fun onDestroy() {
        ActivityLifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityLifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityLifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

}
