package app.config2.capture

import java.io.File

/** Temporary files for the image steps that need a file path (ExifInterface saves only to one). */
internal object FileUtils {
    fun saveToTempFile(bytes: ByteArray): File =
        File.createTempFile("ixsafen", ".jpg").apply { writeBytes(bytes) }

    fun fileToByteArray(file: File): ByteArray = file.readBytes()
}
