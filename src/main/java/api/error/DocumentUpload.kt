/*
 * Holds the metadata of one uploaded document as a kotlinx-serializable record, with the creation
 * time converted through DateSerializer.
 */
package api.error

import app.serial.codec.DateSerializer
import com.sdk.api.client.model.DocumentType
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * When decoding, every field without a default must be present or decoding fails, while fields
 * defaulting to null may be absent.
 */
@Serializable
data class DocumentUpload(
    val id: String,
    @Serializable(with = DateSerializer::class)
    val createdAt: Date,
    val fileName: String,
    val fileType: String,
    val fileSize: Long,
    val type: DocumentType,
    val side: String? = null,
    val warningsBundle: DocumentWarnings? = null,
    val issuingCountry: String? = null,
    val href: String,
    val downloadHref: String,
    val applicantId: String,
    val documentFeatures: DocumentFeatures? = null,
)
