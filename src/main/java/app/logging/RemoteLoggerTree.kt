package app.logging

import android.util.Log
import app.privacy.sdk.core.internal.logging.Logger2
import java.time.Instant

/**
 * The capture SDK's remote log: while the logger configuration is on, each record goes into the
 * log store, with the configured labels, to wait for the logger endpoint.
 */
internal class RemoteLoggerTree(private val logStore: LogStore) {

    fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val configuration = Logger2.loggerConfiguration
        if (!configuration.isEnabled) return
        val metadata = buildMap {
            tag?.let { put("tag", it) }
            put("message", message)
            t?.message?.let { put("error", it) }
        }
        logStore.add(LogEntry(level(priority), configuration.labels, Instant.now().toString(), metadata))
    }

    private fun level(priority: Int) = when (priority) {
        Log.ERROR, Log.ASSERT -> "error"
        Log.WARN -> "warning"
        Log.INFO -> "info"
        else -> "debug"
    }
}
