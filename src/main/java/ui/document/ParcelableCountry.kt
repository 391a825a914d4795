/*
 * Wraps a CountryCode so it can travel in a Parcel, writing only its name and rebuilding it from
 * that name when read.
 */
package ui.document

import android.os.Parcel
import android.os.Parcelable
import app.config2.capture.CountryCode
import app.config2.capture.CountryNames

/**
 * A parcelable wrapper around CountryCode
 */
class ParcelableCountry
private constructor(
    val countryCode: CountryCode,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableCountry> = Creator()

        internal fun from(countryCode: CountryCode) =
            ParcelableCountry(
                countryCode = countryCode,
            )
    }

    class Creator : Parcelable.Creator<ParcelableCountry> {
        override fun createFromParcel(parcel: Parcel): ParcelableCountry {
            return ParcelableCountry(
                countryCode = CountryCode.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ParcelableCountry?> {
            return arrayOfNulls(size)
        }
    }

    val displayName get() = CountryNames.getDisplayName(countryCode = countryCode)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is a single string write, so it must stay in step with the single read in
        // createFromParcel.
        parcel.writeString(countryCode.name)
    }
}
