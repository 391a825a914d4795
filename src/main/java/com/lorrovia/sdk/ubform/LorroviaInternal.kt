package com.lorrovia.sdk.ubform

/**
 * Settings the host app gives the SDK, read when a form is shown.
 */
internal interface LorroviaInternalInterface {
    val theme: Map<String, Any?>?
    val footerLogoClickability: Boolean
}

internal class LorroviaInternal private constructor() : LorroviaInternalInterface {

    override var theme: Map<String, Any?>? = null

    override var footerLogoClickability: Boolean = true

    companion object {
        private val lorroviaInternal by lazy { LorroviaInternal() }

        @JvmStatic
        fun getInstance(): LorroviaInternal = lorroviaInternal
    }
}
