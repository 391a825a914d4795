/*
 * Lets the one shared object travel through a Parcel: writing stores a single int marker, and
 * reading consumes it and returns the same object.
 */
package app.belmetra.model

import android.os.Parcel
import android.os.Parcelable

object SingletonParcelable : ParcelItem {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<SingletonParcelable> {
        override fun createFromParcel(parcel: Parcel): SingletonParcelable {
            // Reading the marker moves the parcel position past exactly what writeToParcel wrote.
            parcel.readInt()
            return SingletonParcelable
        }

        override fun newArray(size: Int): Array<SingletonParcelable?> {
            return arrayOfNulls(size)
        }

    }

    @JvmField
    val CREATOR: Parcelable.Creator<SingletonParcelable> = ParcelCreator()
}
