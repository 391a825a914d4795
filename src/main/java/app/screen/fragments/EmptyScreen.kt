/*
 * A singleton navigation screen that builds an EmptyFragment. Parcelling writes one int, and
 * reading consumes that int and returns the same object, so the singleton stays a single instance
 * after a round trip.
 */
package app.screen.fragments

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import runtime.strings.StringDecoder

import capture.flow.ui.EmptyFragment
import app.config2.flow.navigation.Screen

object EmptyScreen : Screen {

    override fun createFragment(): Fragment {
        return EmptyFragment()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return StringDecoder.decode("RRXf")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The creator reads back exactly this one int, so the write and read counts must stay
        // equal.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyScreen> = EmptyScreenCreator()

    class EmptyScreenCreator : Parcelable.Creator<EmptyScreen> {
        override fun createFromParcel(source: Parcel): EmptyScreen {
            source.readInt()
            return EmptyScreen
        }

        override fun newArray(size: Int): Array<EmptyScreen?> {
            return arrayOfNulls(size)
        }
    }
}
