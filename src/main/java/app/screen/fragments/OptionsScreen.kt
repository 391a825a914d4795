/*
 * Wraps a FlowStepsOptions value as a navigation screen that opens OptionsFragment with it. The
 * options travel through a Parcel by Java serialization, and the creator rebuilds a new
 * OptionsScreen from that single serialized object.
 */
package app.screen.fragments

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import ui.steps.FlowStepsOptions
import app.sdk.core.capture.flow.ui.options.OptionsFragment
import app.config2.flow.navigation.Screen

data class OptionsScreen(
    val options: FlowStepsOptions
) : Screen {

    override fun createFragment(): Fragment {
        return OptionsFragment.createInstance(options)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(options)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsScreen> = OptionsScreenCreator()
    }

    class OptionsScreenCreator : Parcelable.Creator<OptionsScreen> {
        override fun createFromParcel(source: Parcel): OptionsScreen {
            // The cast fails if the parcel holds null or another type, since options is non-null.
            return OptionsScreen(source.readSerializable() as FlowStepsOptions)
        }

        override fun newArray(size: Int): Array<OptionsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
