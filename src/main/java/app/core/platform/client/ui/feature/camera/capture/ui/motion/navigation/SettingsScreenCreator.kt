/*
 * Reads past the marker int SettingsScreen writes and returns that same singleton, so equality
 * checks against SettingsScreen still hold after restore.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable

class SettingsScreenCreator : Parcelable.Creator<SettingsScreen> {
    override fun createFromParcel(parcel: Parcel): SettingsScreen {
        parcel.readInt()
        return SettingsScreen
    }

    override fun newArray(size: Int): Array<SettingsScreen?> =
        arrayOfNulls(size)
}
