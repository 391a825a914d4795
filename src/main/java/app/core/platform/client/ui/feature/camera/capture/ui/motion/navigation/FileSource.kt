/*
 * A parcelable navigation screen that carries one file path, hands it to UploadErrorFragment when
 * a fragment is requested, and writes it as a single string for FileSourceCreator to rebuild.
 */
package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation

import android.os.Parcel
import android.os.Parcelable
import app.config2.flow.navigation.Screen

import app.motion.uploaderror.UploadErrorFragment

/**
 * Destination that creates its fragment for a single file.
 *
 * @property filePath The path of the file.
 */
data class FileSource(private val filePath: String) : Screen {

    override fun createFragment(): UploadErrorFragment {
        return UploadErrorFragment.newInstance(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FileSource> = FileSourceCreator()
    }

    class FileSourceCreator : Parcelable.Creator<FileSource> {

        override fun createFromParcel(source: Parcel): FileSource {
            // Reads back the one string that writeToParcel wrote.
            return FileSource(source.readString()!!)
        }

        override fun newArray(size: Int): Array<FileSource?> {
            return arrayOfNulls(size)
        }
    }
}
