/*
 * Stateless singleton destination that opens a NoFaceDetectedFragment; it is parceled as one int
 * that HomeScreenCreator reads and discards.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable
import app.config2.flow.navigation.Screen
import app.capture.motion.nofacedetected.NoFaceDetectedFragment

object HomeScreen : Screen {

    @JvmField
    val CREATOR: Parcelable.Creator<HomeScreen> = HomeScreenCreator()

    override fun createFragment(): NoFaceDetectedFragment = NoFaceDetectedFragment.newInstance()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay paired with the readInt in HomeScreenCreator so the parcel position stays
        // aligned.
        dest.writeInt(1)
    }
}
