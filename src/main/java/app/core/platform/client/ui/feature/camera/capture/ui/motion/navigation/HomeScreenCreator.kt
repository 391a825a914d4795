/*
 * Consumes the marker int and returns the HomeScreen object itself, so a restored screen is the
 * same singleton.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable

class HomeScreenCreator : Parcelable.Creator<HomeScreen> {
    override fun createFromParcel(parcel: Parcel): HomeScreen {
        parcel.readInt()
        return HomeScreen
    }

    override fun newArray(size: Int): Array<HomeScreen?> = arrayOfNulls(size)
}
