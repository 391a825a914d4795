/*
 * Models the three capture outcomes a MediaCaptureListener receives: a document file with its
 * metadata, a plain file, or a raw file. Each variant compares and hashes by the values of its
 * fields rather than by identity.
 */
package app.config2.api

sealed interface CaptureResult {

    class DocumentResult(val fileData: FileData, val documentMetadata: DocumentMetadata) : CaptureResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // An exact class match keeps a FileResult and a RawFileResult with equal fileData
            // unequal, and a null argument yields false.
            if (javaClass != other?.javaClass) return false
            other as DocumentResult
            if (fileData != other.fileData) return false
            if (documentMetadata != other.documentMetadata) return false
            return true
        }

        override fun hashCode(): Int {
            // Mixes both field hashes with the multiplier 31, so objects that are equal under
            // equals get equal hashes.
            return fileData.hashCode() * 31 + documentMetadata.hashCode()
        }
    }

    class FileResult(val fileData: FileData) : CaptureResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as FileResult
            if (fileData != other.fileData) return false
            return true
        }

        override fun hashCode(): Int {
            return fileData.hashCode()
        }
    }

    class RawFileResult(val fileData: FileData) : CaptureResult {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RawFileResult
            if (fileData != other.fileData) return false
            return true
        }

        override fun hashCode(): Int {
            return fileData.hashCode()
        }
    }
}
