package com.verification.core.document.common.ui.host.capture.common

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.config2.flow.navigation.Screen
import app.ui.liveness.ChallengeSet
import capture.core.ui.nfc.EmptyFragmentFactory

/**
 * The liveness recording page and the [PageResult] it ends with. No file holds the page, so as a
 * screen it opens the flow's empty fragment.
 */
object PageResultTypes : Screen {
    const val KEY_REQUEST = "workflow_liveness_recording"

    @JvmField
    val CREATOR = object : Parcelable.Creator<PageResultTypes> {
        override fun createFromParcel(source: Parcel) = PageResultTypes.also { source.readInt() }
        override fun newArray(size: Int): Array<PageResultTypes?> = arrayOfNulls(size)
    }

    override fun createFragment(): Fragment = EmptyFragmentFactory.createInstance(KEY_REQUEST)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    sealed class PageResult {
        /** The video at [videoPath] was recorded with [performedChallenges]. */
        data class Completed(val videoPath: String, val performedChallenges: ChallengeSet) : PageResult()
        data class PageResultEvent(val exception: Throwable) : PageResult()
    }
}
