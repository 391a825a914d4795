/*
 * A stateless singleton screen whose fragment is built by EmptyFragmentFactory from a decoded
 * name. Parceling writes one int that Creator reads and throws away, so unparceling always returns
 * this same IntroScreen object.
 */
package com.sdk.workflow.core.ui

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import runtime.strings.StringDecoder

import capture.core.ui.nfc.EmptyFragmentFactory
import app.config2.flow.navigation.Screen

object IntroScreen : Screen {
    @JvmField
    val KEY_REQUEST = StringDecoder.decode("RfWGG")
    @JvmField
    val CREATOR: Parcelable.Creator<IntroScreen> = Creator()

    class Creator : Parcelable.Creator<IntroScreen> {
        override fun createFromParcel(source: Parcel): IntroScreen {
            // The int is still read so the parcel position moves past what writeToParcel wrote
            // before any later reads.
            source.readInt()
            return IntroScreen
        }

        override fun newArray(size: Int): Array<IntroScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return EmptyFragmentFactory.createInstance(StringDecoder.decode("RfWGC"))
    }

    override fun describeContents(): Int {
        return 0
    }

    // Singleton: the parcel only carries a marker value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
