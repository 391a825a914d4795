package sdk.identity.workflow.internal.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Screen
import app.ui.liveness.ChallengeSet
import capture.core.ui.nfc.EmptyFragmentFactory

/**
 * The recorded liveness video's confirmation (play it back when [showRecordedVideo], then upload
 * or retake); it reports a liveness result. No file holds its page, so it opens the flow's empty
 * fragment.
 */
data class RecordedVideoConfirm(
    val videoPath: String,
    val challenges: ChallengeSet,
    val showRecordedVideo: Boolean
) : Screen {

    override fun createFragment(): Fragment = EmptyFragmentFactory.createInstance(KEY_REQUEST)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoPath)
        dest.writeSerializable(challenges)
        dest.writeInt(if (showRecordedVideo) 1 else 0)
    }

    companion object {
        const val KEY_REQUEST = "workflow_video_confirmation"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecordedVideoConfirm> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = RecordedVideoConfirm(
                source.readString()!!, source.readSerializable() as ChallengeSet, source.readInt() != 0
            )
            override fun newArray(size: Int): Array<RecordedVideoConfirm?> = arrayOfNulls(size)
        }
    }
}
