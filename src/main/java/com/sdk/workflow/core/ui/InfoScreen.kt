/*
 * Describes a parcelable screen holding a title, subtitle, info text and bullet list;
 * createFragment hands all four, plus a decoded name, to FragmentFactory to build the fragment.
 * writeToParcel and Creator.createFromParcel must keep the same order (title, subtitle, infoText,
 * then bullets), or restored values land in the wrong fields.
 */
package com.sdk.workflow.core.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import runtime.strings.StringDecoder

import app.capture.ui.faceintro.FragmentFactory
import app.config2.flow.navigation.Screen

data class InfoScreen(
    private val title: String,
    private val subtitle: String,
    private val infoText: String,
    private val bullets: List<String>
) : Screen {
    companion object {
        @JvmField
        val KEY_REQUEST = StringDecoder.decode("RfWCA")
        @JvmField
        val CREATOR: Parcelable.Creator<InfoScreen> = Creator()
    }

    class Creator : Parcelable.Creator<InfoScreen> {
        override fun createFromParcel(source: Parcel): InfoScreen {
            // The !! checks make a parcel holding a null string or list throw NullPointerException
            // instead of building a screen with missing text.
            return InfoScreen(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<InfoScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return FragmentFactory.createInstance(
            StringDecoder.decode("RfWCz"), title, subtitle, infoText, bullets)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(infoText)
        dest.writeStringList(bullets)
    }
}
