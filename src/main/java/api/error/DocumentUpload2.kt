/*
 * Holds metadata for one uploaded document and the applicant it belongs to, in a form
 * kotlinx.serialization can read and write, with createdAt converted through DateSerializer.
 */
package api.error

import app.serial.codec.DateSerializer
import runtime.strings.StringDecoder
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Because issuingCountry has a default of null, serialized input may leave that key out, while
 * every other property must be present.
 */
@Serializable
data class DocumentUpload2(
    val id: String,
    val type: String,
    @Serializable(DateSerializer::class)
    val createdAt: Date,
    val fileName: String,
    val fileType: String,
    val fileSize: Long,
    val issuingCountry: String? = null,
    val applicantId: String
){
    /**
     * Builds the text by joining each property in declaration order after a fixed piece decoded by
     * StringDecoder; a null issuingCountry is written as "null".
     */
    override fun toString(): String {
        return StringDecoder.decode("Rf4nG") + id +
            StringDecoder.decode("Rf4nC") + type +
            StringDecoder.decode("Rf4nv") + createdAt +
            StringDecoder.decode("Rf4nF") + fileName +
            StringDecoder.decode("Rf4nM") + fileType +
            StringDecoder.decode("Rf4np") + fileSize +
            StringDecoder.decode("Rf4nx") + issuingCountry +
            StringDecoder.decode("Rf4nZ") + applicantId +
            StringDecoder.decode("Rf4ny")
    }
}
