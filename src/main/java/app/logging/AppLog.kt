package app.logging

import android.util.Log

/**
 * The capture SDK's log: messages with an optional throwable and format arguments, to logcat.
 */
class AppLog private constructor() {

    companion object Forest {
        private const val TAG = "AppLog"
        @Volatile private var nextTag: String? = null
        /** Tags the next message only. */
        @JvmStatic fun tag(tag: String) { nextTag = tag }

        @JvmStatic fun e(t: Throwable?) = log(Log.ERROR, t, null)
        @JvmStatic fun e(message: String?, vararg args: Any?) = log(Log.ERROR, null, message, *args)
        @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = log(Log.ERROR, t, message, *args)
        @JvmStatic fun w(message: String?, vararg args: Any?) = log(Log.WARN, null, message, *args)
        @JvmStatic fun d(message: String?, vararg args: Any?) = log(Log.DEBUG, null, message, *args)
        @JvmStatic fun i(message: String?, vararg args: Any?) = log(Log.INFO, null, message, *args)

        private fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            var text = if (message != null && args.isNotEmpty()) message.format(*args) else message.orEmpty()
            if (t != null) {
                text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            }
            Log.println(priority, nextTag ?: TAG, text)
            nextTag = null
        }
    }
}
