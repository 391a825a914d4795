/*
 * Models the three outcomes of a capture step so they can be passed through Android Parcels. Each
 * subtype writes its own payload and exposes a CREATOR that reads it back in the same order, and
 * the two singletons return their one instance.
 */
package app.sdk.core.feature.capture.step.result

import android.os.Parcel
import android.os.Parcelable
import com.verification.core.document.common.step.CaptureStepDataBundle

sealed class CaptureStepResult : Parcelable {
    object Ready : CaptureStepResult() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
        override fun describeContents(): Int = 0

        class ReadyCreator : Parcelable.Creator<Ready> {
            override fun createFromParcel(parcel: Parcel): Ready {
                // Reads and discards the marker int so reads stay in step with writes; returning
                // the object keeps identity comparisons working.
                parcel.readInt()
                return Ready
            }

            override fun newArray(size: Int): Array<Ready?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ready> = ReadyCreator()
    }

    data class Captured(val captureStepDataBundle: CaptureStepDataBundle) : CaptureStepResult() {
        override fun describeContents(): Int = 0

        /**
         * The whole bundle travels as one Java-serialized value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) =
            parcel.writeSerializable(captureStepDataBundle)

        class CapturedCreator : Parcelable.Creator<Captured> {
            override fun createFromParcel(parcel: Parcel): Captured =
                Captured(captureStepDataBundle = parcel.readSerializable() as CaptureStepDataBundle)

            override fun newArray(size: Int): Array<Captured?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Captured> = CapturedCreator()
        }
    }

    object Stopped : CaptureStepResult() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        override fun describeContents(): Int = 0

        class StoppedCreator : Parcelable.Creator<Stopped> {
            override fun createFromParcel(parcel: Parcel): Stopped {
                // Reads and discards the marker int, as in Ready.
                parcel.readInt()
                return Stopped
            }

            override fun newArray(size: Int): Array<Stopped?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Stopped> = StoppedCreator()
    }
}
