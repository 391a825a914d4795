package io.pdfium.core

/** A document's bytes, read by position: fills [buffer] with up to [size] bytes and returns how many it read. */
interface DataSource2 {
    fun read(position: Long, buffer: ByteArray, size: Int): Int
}
