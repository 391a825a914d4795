package com.valvatec.consent.sdk.engine.consent

import android.content.Context
import android.content.SharedPreferences

import runtime.strings.StringDecoder

/**
 * Notes that a vendor consent save happened since the last preference save: the facade hands the
 * mark to the purpose relation update as its dispatch mode, then clears it.
 */
class ConsentLogStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("OT_CONSENT_LOG", Context.MODE_PRIVATE)

    fun markSaved() {
        prefs.edit().putInt(StringDecoder.decode("5rGB"), 1).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
