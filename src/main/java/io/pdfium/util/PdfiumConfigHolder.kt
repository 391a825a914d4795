/*
 * Keeps one file-level PdfiumConfig that setPdfiumConfig can replace. Its alreadyClosedBehavior
 * decides whether using a closed object throws or only logs.
 */
@file:JvmName("PdfiumConfigHolder")

package io.pdfium.util

import runtime.strings.StringDecoder

private var pdfiumConfig: PdfiumConfig = PdfiumConfig()

fun setPdfiumConfig(config: PdfiumConfig) {
    pdfiumConfig = config
}

fun getPdfiumConfig(): PdfiumConfig {
    return pdfiumConfig
}

/**
 * Returns isClosed whenever it does not throw, so callers can branch on the result.
 */
fun handleAlreadyClosed(isClosed: Boolean): Boolean {
    if (isClosed) {
        val message = StringDecoder.decode("RCjZ")
        when (pdfiumConfig.alreadyClosedBehavior) {
            AlreadyClosedBehavior.EXCEPTION -> {
                throw IllegalStateException(message)
            }

            AlreadyClosedBehavior.IGNORE -> {
                pdfiumConfig.logger.d(StringDecoder.decode("RCjy"), message)
            }
        }
    }
    return isClosed
}
