/*
 * Stateless Parcelable: writing stores one int, 1; the CREATOR field, which Android looks up by
 * name, reads it back and returns a fresh instance.
 */
package app.belmetra.model

class SimpleParcelable : ParcelItem  {
    // write your object's data to the passed-in Parcel
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        // createFromParcel reads exactly this one int, keeping parcel positions aligned.
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : android.os.Parcelable.Creator<SimpleParcelable> {
        // instantiate your object from the passed-in Parcel
        override fun createFromParcel(inp: android.os.Parcel): SimpleParcelable {
            // Value is discarded; only the read position matters.
            inp.readInt()
            return SimpleParcelable()
        }
        override fun newArray(size: Int): Array<SimpleParcelable?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<SimpleParcelable> = ParcelCreator()
    }
}
