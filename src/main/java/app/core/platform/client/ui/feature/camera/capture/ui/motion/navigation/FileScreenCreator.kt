/*
 * Rebuilds a FileScreen from the one string it wrote; a null string fails at the !! instead of
 * yielding a screen.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable

class FileScreenCreator : Parcelable.Creator<FileScreen> {
    override fun createFromParcel(parcel: Parcel): FileScreen = FileScreen(parcel.readString()!!)

    override fun newArray(size: Int): Array<FileScreen?> = arrayOfNulls(size)
}
