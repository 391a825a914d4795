/*
 * Defines a Parcelable document model with four concrete kinds, so document records can be passed
 * between Android components. Each kind's writeToParcel writes its fields into a Parcel in a fixed
 * sequence. Its CREATOR companion reads them back in that same sequence and passes them
 * positionally to the constructor. IdDocument adds side, issuing country, a DocumentType stored by
 * name and an applicant id. BasicDocument and SimpleDocument hold only the shared fields but place
 * href and downloadHref in different slots. UuidDocument parcels two values and fills in the rest
 * when it is constructed.
 */
package app.config2.shared.mapper

import android.os.Parcel
import android.os.Parcelable
import com.sdk.api.client.model.DocumentType
import runtime.strings.StringDecoder
import java.util.Date

/**
 * Implementers must be Parcelable as well as exposing these fields.
 */
interface Document : Parcelable {
    val id: String
    val createdAt: Date
    val fileName: String
    val fileType: String
    val fileSize: Long
    val href: String
    val downloadHref: String

    data class IdDocument(
        override val id: String,
        override val createdAt: Date,
        override val fileName: String,
        override val fileType: String,
        override val fileSize: Long,
        override val downloadHref: String,
        override val href: String,
        val side: String?,
        val issuingCountry: String?,
        val type: DocumentType,
        val applicantId: String
    ) : Document {
        companion object CREATOR : Parcelable.Creator<IdDocument> {
            /**
             * Reads must follow the exact order of writeToParcel below. If any string other than
             * side or issuingCountry is null, the !! throws NullPointerException. A null or
             * non-Date createdAt fails the cast. A stored name that DocumentType lacks makes
             * valueOf throw IllegalArgumentException.
             */
            override fun createFromParcel(source: Parcel): IdDocument {
                return IdDocument(
                    source.readString()!!,
                    source.readSerializable() as Date,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    DocumentType.valueOf(source.readString()!!),
                    source.readString()!!
                )
            }

            /**
             * Required by the Parcelable contract for typed arrays; every slot starts null.
             */
            override fun newArray(size: Int): Array<IdDocument?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the contents hold no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * This sequence is the parcel layout. downloadHref goes before href here, matching this
         * constructor's parameter order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeSerializable(createdAt)
                writeString(fileName)
                writeString(fileType)
                writeLong(fileSize)
                writeString(downloadHref)
                writeString(href)
                // side and issuingCountry may be null, and writeString carries that null through
                // to the reader.
                writeString(side)
                writeString(issuingCountry)
                // The enum is stored by its name, so the reader depends on that constant still
                // existing.
                writeString(type.name)
                writeString(applicantId)
            }
        }
    }

    /**
     * Unlike IdDocument and SimpleDocument, href comes before downloadHref in both the constructor
     * and the parcel. Both are strings, so a mismatched order would silently swap the two links
     * rather than fail.
     */
    data class BasicDocument(
        override val id: String,
        override val createdAt: Date,
        override val fileName: String,
        override val fileType: String,
        override val fileSize: Long,
        override val href: String,
        override val downloadHref: String
    ) : Document {
        companion object CREATOR : Parcelable.Creator<BasicDocument> {
            override fun createFromParcel(source: Parcel): BasicDocument {
                return BasicDocument(
                    source.readString()!!,
                    source.readSerializable() as Date,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BasicDocument?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeSerializable(createdAt)
                writeString(fileName)
                writeString(fileType)
                writeLong(fileSize)
                // href is written before downloadHref, matching the positional reads in CREATOR.
                writeString(href)
                writeString(downloadHref)
            }
        }
    }

    /**
     * Holds the same fields as BasicDocument, but downloadHref precedes href in the constructor
     * and the parcel.
     */
    data class SimpleDocument(
        override val id: String,
        override val createdAt: Date,
        override val fileName: String,
        override val fileType: String,
        override val fileSize: Long,
        override val downloadHref: String,
        override val href: String
    ) : Document {
        companion object CREATOR : Parcelable.Creator<SimpleDocument> {
            override fun createFromParcel(source: Parcel): SimpleDocument {
                return SimpleDocument(
                    source.readString()!!,
                    source.readSerializable() as Date,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SimpleDocument?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeSerializable(createdAt)
                writeString(fileName)
                writeString(fileType)
                writeLong(fileSize)
                writeString(downloadHref)
                writeString(href)
            }
        }
    }

    /**
     * As a data class, equals, hashCode and copy consider only uuid and createdAt.
     */
    data class UuidDocument(
        val uuid: String,
        override val createdAt: Date,
    ) : Document {
        // Only uuid and createdAt are parcelled; the other fields are derived from them or fixed.
        override var fileSize: Long = 0
            /**
             * The setter is private, so only this class can change fileSize. It is not parcelled,
             * so a recreated instance starts again at 0.
             */
            private set
        /**
         * The id is simply the uuid.
         */
        override val id: String = uuid
        /**
         * The value is computed per instance at construction.
         */
        override val fileName: String = StringDecoder.decode("RR9a")
        /**
         * Initializers run in declaration order, so fileType, href and downloadHref all end up
         * equal to fileName. Moving one above the property it copies would leave it null.
         */
        override val fileType: String = fileName
        override val href: String = fileType
        override val downloadHref: String = href

        override fun describeContents(): Int = 0

        /**
         * Only these two values are written; CREATOR reads them back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
            writeString(uuid)
            writeSerializable(createdAt)
        }

        companion object CREATOR : Parcelable.Creator<UuidDocument> {
            override fun createFromParcel(source: Parcel): UuidDocument {
                // The derived fields are rebuilt by the initializers rather than read from the
                // parcel.
                return UuidDocument(source.readString()!!, source.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<UuidDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
