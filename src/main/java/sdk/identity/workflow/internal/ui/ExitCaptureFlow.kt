package sdk.identity.workflow.internal.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Screen
import capture.core.ui.nfc.EmptyFragmentFactory

/**
 * The face task's intro, which the user leaves to start the capture (reported as a cancelled
 * host result). No file holds its page, so it opens the flow's empty fragment, as IntroScreen does.
 */
class ExitCaptureFlow : Screen {

    override fun createFragment(): Fragment = EmptyFragmentFactory.createInstance(KEY_REQUEST)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val KEY_REQUEST = "workflow_face_intro"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExitCaptureFlow> {
            override fun createFromParcel(source: Parcel) = ExitCaptureFlow().also { source.readInt() }
            override fun newArray(size: Int): Array<ExitCaptureFlow?> = arrayOfNulls(size)
        }
    }
}
