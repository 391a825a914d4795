/*
 * Installs a process-wide uncaught-exception handler that reports an app-crash system event to one
 * registered listener, blocks for 500 ms, and then passes the exception to the default handler
 * that was set before this object was built.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import runtime.strings.StringDecoder

class AppCrashed() {

    private var appCrashListener: ((SystemEventData) -> Unit)? = null
    /**
     * Property initializers run before init, so this captures the earlier handler rather than this
     * object's own, and the chain does not loop back.
     */
    private val exceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val gfExceptionHandler = Thread.UncaughtExceptionHandler { thread, e ->
        runBlocking {
            appCrashListener?.invoke(SystemEventData().apply {
                add(StringDecoder.decode("RGpR"), SystemEvent.APP_CRASH)
            })
            // Holds the crashing thread half a second before the earlier handler runs.
            delay(500)
        }

        // rethrow error to old handler.
        exceptionHandler?.uncaughtException(thread, e)
    }

    fun setOnAppCrashListener(block: (SystemEventData) -> Unit) {
        appCrashListener = block
    }

    init {
        try {
            // If a security manager refuses, only an error is logged and this object sends no
            // crash events.
            Thread.setDefaultUncaughtExceptionHandler(gfExceptionHandler)
        } catch (ignore: SecurityException) {

            Logger.logError(StringDecoder.decode("RGxD"))
        }
    }
}
