/*
 * Carries one string through an Android Parcel: writeToParcel writes only body, and the creator
 * reads that single string back, so the two must stay in step.
 */
package app.belmetra.model

import android.os.Parcel
import android.os.Parcelable

import runtime.strings.StringDecoder

data class TaskBody(val body: String = StringDecoder.decode("RfgGE")): ParcelItem{
    // Required by Parcelable
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskBody> = TaskBodyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(body)
    }

    class TaskBodyCreator: Parcelable.Creator<TaskBody> {
        override fun createFromParcel(source: Parcel): TaskBody {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position.
            return TaskBody(source.readString()!!)
        }

        override fun newArray(size: Int): Array<TaskBody?> {
            return arrayOfNulls(size)
        }

    }
}
