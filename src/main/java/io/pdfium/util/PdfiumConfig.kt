package io.pdfium.util

import android.util.Log

/** What a call on an already closed document does: throw, or only log. */
enum class AlreadyClosedBehavior { EXCEPTION, IGNORE }

/** Where the PDF code logs. */
fun interface PdfiumLogger {
    fun d(tag: String, message: String)
}

/** Settings of the PDF code; by default a closed document throws and logs go to logcat. */
data class PdfiumConfig(
    val logger: PdfiumLogger = PdfiumLogger { tag, message -> Log.d(tag, message) },
    val alreadyClosedBehavior: AlreadyClosedBehavior = AlreadyClosedBehavior.EXCEPTION,
)
