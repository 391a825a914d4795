/*
 * Holds serializable metadata for one file attachment, with createdAt encoded through
 * DateSerializer, and a toString that interleaves runtime-decoded text fragments with each field
 * in declaration order.
 */
package api.error

import app.serial.codec.DateSerializer
import runtime.strings.StringDecoder
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class FileAttachment(
    val id: String,
    @Serializable(with = DateSerializer::class)
    val createdAt: Date,
    val fileName: String,
    val fileType: String,
    val href: String,
    val downloadHref: String,
    val fileSize: Long
) {
    override fun toString(): String {
        // Each of the seven values is preceded by its own decoded fragment, and one more fragment
        // closes the text.
        return StringDecoder.decode("Rf4n7") + id + StringDecoder.decode("Rf4ni") + createdAt +
            StringDecoder.decode("Rf4nB") + fileName + StringDecoder.decode("Rf4ns") + fileType +
            StringDecoder.decode("Rf4nl") + href + StringDecoder.decode("Rf4nN") + downloadHref +
            StringDecoder.decode("Rf4n6") + fileSize + StringDecoder.decode("Rf4nS")
    }
}
