/*
 * Models the three outcomes of a capture step (cancelled, failed or completed) as Parcelable
 * values that can be carried in a Bundle. The two singleton outcomes each write one placeholder
 * int, and their creators read that int back before returning the shared instance. Failure writes
 * its message and then its optional throwable as a Serializable, and its creator reads them back
 * in that same order.
 */
package com.dallavex.client.core.sdk.capture.step

import android.os.Parcel
import android.os.Parcelable

interface CaptureResult : Parcelable {
    object Cancelled : CaptureResult {
        @JvmField val CREATOR: Parcelable.Creator<Cancelled> = CancelledCreator()

        class CancelledCreator : Parcelable.Creator<Cancelled> {
            override fun createFromParcel(parcel: Parcel): Cancelled {
                // The value is discarded, but reading it keeps the parcel position in step with
                // what writeToParcel wrote.
                parcel.readInt()
                return Cancelled
            }

            override fun newArray(size: Int): Array<Cancelled?> =
                arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data class Failure(
        val message: String,
        val throwable: Throwable? = null
    ) : CaptureResult {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeSerializable(throwable)
        }

        class FailureCreator : Parcelable.Creator<Failure> {

            override fun createFromParcel(parcel: Parcel): Failure {
                // Reads must follow the write order: message first, then throwable. A null
                // throwable comes back as null through the nullable cast.
                return Failure(parcel.readString()!!, parcel.readSerializable() as Throwable?)
            }

            override fun newArray(size: Int): Array<Failure?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Failure> = FailureCreator()
        }

    }

    object Completed : CaptureResult {
        @JvmField val CREATOR: Parcelable.Creator<Completed> = CompletedCreator()

        class CompletedCreator : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel): Completed {
                parcel.readInt()
                return Completed
            }

            override fun newArray(size: Int): Array<Completed?> =
                arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
