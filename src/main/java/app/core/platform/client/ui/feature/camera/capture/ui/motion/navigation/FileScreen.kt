/*
 * Wraps a file path as a parcelable destination that opens a MotionUploadFragment for that path;
 * FileScreenCreator reads the path back.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable
import app.config2.flow.navigation.Screen
import capture.motion.upload.MotionUploadFragment

data class FileScreen(private val filePath: String) : Screen {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileScreen> = FileScreenCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The only value written, so FileScreenCreator reads exactly one string.
        dest.writeString(filePath)
    }

    override fun createFragment(): MotionUploadFragment = MotionUploadFragment.newInstance(filePath)

    override fun describeContents() = 0
}
