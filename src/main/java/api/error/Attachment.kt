/*
 * Serializable metadata for a stored file, with createdAt encoded through a custom date
 * serializer.
 */
package api.error

import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class Attachment(
	val id: String,

	@Serializable(with = app.serial.codec.DateSerializer::class)
	val createdAt: Date,

	val fileName: String,
	val fileType: String,
	val fileSize: Long,

	val href: String,
	val downloadHref: String,
)
