package com.valvatec.consent.sdk.engine.logging

import android.util.Log
import java.io.File

/**
 * The consent SDK's log: messages at or above [logLevel] go to logcat when [consoleLoggingEnabled], and to a
 * file opened with [open] when [fileLoggingEnabled].
 */
object SdkLogger {
    @JvmStatic var logLevel: Int = Log.INFO
    @JvmStatic var consoleLoggingEnabled: Boolean = true
    @JvmStatic var fileLoggingEnabled: Boolean = false

    private var file: File? = null
    private var fileCount = 1
    private var maxBytes = Long.MAX_VALUE

    /** Logs to [path], keeping at most [fileCount] files of [maxBytes] each (older ones as path.1, path.2, ...). */
    @JvmStatic
    @Synchronized
    fun open(path: String, fileCount: Int, maxBytes: Long) {
        file = File(path).also { it.parentFile?.mkdirs() }
        this.fileCount = maxOf(fileCount, 1)
        this.maxBytes = maxBytes
    }

    @JvmStatic
    @Synchronized
    fun log(tag: String?, level: Int, message: String?) {
        if (level < logLevel) return
        if (consoleLoggingEnabled) Log.println(level, tag ?: "", message.toString())
        val target = file ?: return
        if (!fileLoggingEnabled) return
        if (target.length() > maxBytes) roll(target)
        target.appendText("$level/$tag: $message\n")
    }

    private fun roll(target: File) {
        for (i in fileCount - 1 downTo 1) {
            val older = File(target.path + if (i == 1) "" else "." + (i - 1))
            if (older.exists()) older.renameTo(File(target.path + "." + i))
        }
        target.delete()
    }
}
