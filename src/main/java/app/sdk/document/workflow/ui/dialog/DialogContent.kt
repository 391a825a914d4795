/*
 * Bundles a dialog's title, description and button as string resource ids, with optional literal
 * strings, so the dialog content can be passed in a Parcel. writeToParcel writes the three ids,
 * then a presence flag, then the three strings only when they are present. The CREATOR objects
 * read the values back in exactly that order, so any change to one side must be matched on the
 * other.
 */
package app.sdk.document.workflow.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

internal data class DialogContent(
    val stringResIds: StringResIds,
    val texts: Texts? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        stringResIds.writeToParcel(dest, flags)
        // The flag tells the reader whether Texts follows. With texts null, the parcel holds just
        // four ints: the three ids and then 0.
        if (texts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            texts.writeToParcel(dest, flags)
        }
    }

    data class StringResIds(
        @StringRes val title: Int,
        @StringRes val description: Int,
        @StringRes val button: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(title)
            dest.writeInt(description)
            dest.writeInt(button)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StringResIds> {
                override fun createFromParcel(parcel: Parcel): StringResIds {
                    // Kotlin evaluates arguments left to right, so the ints land in title,
                    // description and button in the order writeToParcel wrote them.
                    return StringResIds(parcel.readInt(), parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<StringResIds?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Texts(
        val title: String,
        val description: String,
        val button: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(button)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Texts> {
                override fun createFromParcel(parcel: Parcel): Texts {
                    // These fields are non-null, so writeToParcel cannot write a null string. If a
                    // null is read anyway, the !! throws NullPointerException here.
                    return Texts(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Texts?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogContent> {
            override fun createFromParcel(parcel: Parcel): DialogContent {
                return DialogContent(
                    StringResIds.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) {
                        Texts.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<DialogContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
