/*
 * Reads a byte range from a DataSource2 by position and length. The single buffer field is shared
 * across calls, so each read overwrites the bytes of the one before.
 */
package io.pdfium.util

import io.pdfium.core.DataSource2
import app.privacy.sdk.core.internal.logging.Logger2
import runtime.strings.StringDecoder

class PdfSourceReader(private val source: DataSource2) {
    private var buffer: ByteArray? = null

    // Reads into a reused buffer that only grows; errors are logged and reported as 0 bytes read.
    fun read(position: Long, size: Long): Int {
        try {
            // A size above Int.MAX_VALUE fails inside the try, so it ends as a logged error and a
            // result of 0.
            require(size <= Int.MAX_VALUE) { "size is too large" }
            val intSize = size.toInt()
            var buffer = this.buffer
            // For example, after a 4096-byte read, a 100-byte read reuses the same array, while an
            // 8192-byte read replaces it.
            if (buffer == null || buffer.size < size) {
                buffer = ByteArray(intSize)
                this.buffer = buffer
            }
            val read = source.read(position, buffer, intSize)
            return if (read <= 0) 0 else read
        } catch (throwable: Throwable) {
            Logger2.e(
                StringDecoder.decode("RCjn"),
                throwable,
                StringDecoder.decode("RCjQ")
            )
        }
        return 0
    }
}
