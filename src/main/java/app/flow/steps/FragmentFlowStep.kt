/*
 * Defines a flow step whose fragment is always a new DocumentComponentOwner. Its nested result
 * classes implement the Flow2 media and failure result contracts. Each also implements Parcelable,
 * so it can be written to a Parcel and rebuilt from one.
 */
package app.flow.steps

import android.os.Parcel
import android.os.Parcelable
import com.verification.core.document.common.ui.poa.model.DocumentComponentOwner
import app.sdk.client.api.core.flow.step.Flow as Flow2
import flow.ui.core.FailureReason
import com.dallavex.client.core.sdk.capture.step.StepFragment

object FragmentFlowStep : Flow2(){
    /**
     * The previous flow result is ignored, and each call builds a fresh fragment.
     */
    override fun createFragment(previousFlowResult: Flow2.FlowResult?): StepFragment {
        return DocumentComponentOwner()
    }

    interface FlowResult {
        class MediaResult(val mediaId : String) : Flow2.FlowResult.MediaResult, Parcelable {
            /**
             * Wraps the single id in a one-element list, so an id of a gives [a].
             */
            override val mediaIds: List<String> = listOf(mediaId)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Only mediaId is written, and mediaIds is derived from it again when the object
                // is rebuilt.
                parcel.writeString(mediaId)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<MediaResult> {
                override fun createFromParcel(parcel: Parcel): MediaResult {
                    // The non-null assertion throws a NullPointerException if the parcel holds a
                    // null string at this position.
                    return MediaResult(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MediaResult?> {
                    return arrayOfNulls(size)
                }
            }

        }
        class FailedResult(override val reason: FailureReason) : Flow2.FlowResult.FailedResult, Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writing the reason with writeParcelable requires FailureReason to be Parcelable.
                parcel.writeParcelable(reason, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<FailedResult> {
                override fun createFromParcel(parcel: Parcel): FailedResult {
                    // The reason is read back using this class's class loader, and the result is
                    // asserted non-null.
                    return FailedResult(parcel.readParcelable(FailedResult::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<FailedResult?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }
}
