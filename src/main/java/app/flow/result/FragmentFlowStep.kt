/*
 * Defines a flow step whose createFragment returns a ResultStepFragment without reading the
 * previous result. It also nests two Parcelable result types, one holding a single media id and
 * one holding a Reason, each with a CREATOR that rebuilds it from a Parcel.
 */
package app.flow.result

import android.os.Parcel
import android.os.Parcelable
import app.flow.ui.core.Flow2
import app.flow.ui.core.Reason
import com.dallavex.client.core.sdk.capture.step.StepFragment

/**
 * [FragmentFlowStep] is responsible for creating the UI : the view to render
 */
class FragmentFlowStep : Flow2() {
    interface PreviousFlowResult {
        class MediaIdResult(val mediaId: String) : Flow2.FlowResult.MediaIdResult,
            Parcelable {
            /**
             * The single id is exposed as a one-element list, so "a" becomes ["a"].
             */
            override val mediaIds: List<String> = listOf(mediaId)
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(mediaId)
            }

            companion object CREATOR : Parcelable.Creator<MediaIdResult> {
                override fun createFromParcel(parcel: Parcel): MediaIdResult {
                    // Only mediaId is written, so one string is read back here; the !! throws a
                    // NullPointerException if that string is null.
                    return MediaIdResult(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MediaIdResult?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class ReasonResult(override val reason: Reason) : Flow2.FlowResult.ReasonResult,
            Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(reason, flags)
            }

            companion object CREATOR : Parcelable.Creator<ReasonResult> {
                override fun createFromParcel(parcel: Parcel): ReasonResult {
                    // The class's own loader is used to rebuild the Reason, and !! throws if the
                    // parcel holds null there.
                    return ReasonResult(parcel.readParcelable<Reason>(ReasonResult::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<ReasonResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Builder {
        /**
         * Each call creates a new, unconfigured step.
         */
        fun build(): FragmentFlowStep = FragmentFlowStep()
    }

    // This one just return a Result fragment
    override fun createFragment(previousFlowResult: Flow2.FlowResult): StepFragment =
        ResultStepFragment()
}
