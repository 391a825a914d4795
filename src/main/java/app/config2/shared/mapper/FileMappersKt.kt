/*
 * Converts upload and attachment models from the API into variants of the Document type, copying
 * fields in the order each variant's constructor takes them.
 */
package app.config2.shared.mapper

import api.error.Attachment
import api.error.DocumentUpload
import api.error.FileAttachment
import app.config2.shared.mapper.UploadedFile

/**
 * Keeps only the uuid and insertion time.
 */
fun UploadedFile.toRecord(): Document =
    Document.UuidDocument(uuid, insertedAt)

/**
 * This is the only mapper that also keeps side, issuing country, type and applicant id.
 */
fun DocumentUpload.toFullRecord(): Document =
    Document.IdDocument(
        id,
        createdAt,
        fileName,
        fileType,
        fileSize,
        downloadHref,
        href,
        side,
        issuingCountry,
        type,
        applicantId
    )

fun Attachment.toSimpleRecord(): Document =
    Document.SimpleDocument(
        id,
        createdAt,
        fileName,
        fileType,
        fileSize,
        downloadHref,
        href
    )

fun FileAttachment.toBriefRecord(): Document =
    Document.BasicDocument(
        id,
        createdAt,
        fileName,
        fileType,
        fileSize,
        href,
        downloadHref
    )
