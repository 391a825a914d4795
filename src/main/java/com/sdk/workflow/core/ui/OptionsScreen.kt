/*
 * Describes a navigation Screen that builds its fragment from ScreenOptions and a workflow flag.
 * It is parceled by writing the options as a Serializable and then the flag as an int, and
 * createFromParcel reads both back in that same order.
 */
package com.sdk.workflow.core.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import runtime.strings.StringDecoder
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost
import ui.steps.ScreenOptions
import app.config2.flow.navigation.Screen

class OptionsScreen (
    private val options: ScreenOptions,
    private val isInWorkflow: Boolean = true
) : Screen{

    override fun createFragment(): Fragment {
        // isInWorkflow defaults to true, so screens built without it, or unparceled from a 1 flag,
        // pass true here.
        return AvcHost.createInstance(StringDecoder.decode("RfWCM"), options, isInWorkflow)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(destination: Parcel, flags: Int) {
        // The cast throws ClassCastException if the options instance is not Serializable.
        destination.writeSerializable(options as Serializable)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        destination.writeInt(if (isInWorkflow) 1 else 0)
    }

    companion object {
        @JvmField
        val KEY_REQUEST = StringDecoder.decode("RfWCv")

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsScreen> = object : Parcelable.Creator<OptionsScreen> {

            override fun createFromParcel(source: Parcel): OptionsScreen {
                return OptionsScreen(
                    options = source.readSerializable() as ScreenOptions,
                    isInWorkflow = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OptionsScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
