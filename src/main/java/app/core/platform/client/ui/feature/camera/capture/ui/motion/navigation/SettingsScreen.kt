/*
 * Stateless singleton destination that opens a MotionCaptureFragment, parceled as a single marker
 * int.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable
import app.config2.flow.navigation.Screen
import com.dallavex.client.core.sdk.features.liveness.motion.capture.ui.capture.screen.MotionCaptureFragment

object SettingsScreen : Screen {

    @JvmField
    val CREATOR: Parcelable.Creator<SettingsScreen> = SettingsScreenCreator()

    override fun createFragment(): MotionCaptureFragment = MotionCaptureFragment.createInstance()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // SettingsScreenCreator reads this back and drops it, so changing what is written here
        // means changing that read.
        dest.writeInt(1)
    }
}
