/*
 * Maps a document type string to a DocumentType by comparing it with strings that StringDecoder
 * decodes at runtime.
 */
package com.dallavex.android.sdk.capture.internal.documents.supported.data.model

import com.sdk.api.client.model.DocumentType
import runtime.strings.StringDecoder

/**
 * The branches are checked in order, decoding each candidate until one matches; a string that
 * matches none yields null rather than an exception.
 */
fun String.parseDocumentType(): DocumentType? {
    return when (this) {
        StringDecoder.decode("R56F") -> DocumentType.DRIVING_LICENCE
        StringDecoder.decode("R56v") -> DocumentType.NATIONAL_IDENTITY_CARD
        StringDecoder.decode("R56C") -> DocumentType.PASSPORT
        StringDecoder.decode("R56G") -> DocumentType.RESIDENCE_PERMIT
        StringDecoder.decode("R56f") -> DocumentType.VISA
        StringDecoder.decode("R56R") -> DocumentType.WORK_PERMIT
        else -> null
    }
}
