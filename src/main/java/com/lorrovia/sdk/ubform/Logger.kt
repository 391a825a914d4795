package com.lorrovia.sdk.ubform

import android.util.Log

internal object Logger {

    private val tag: String = Logger::class.java.simpleName

    fun logInfo(message: String) {
        Log.i(tag, message)
    }

    fun logError(message: String) {
        Log.e(tag, message)
    }
}
