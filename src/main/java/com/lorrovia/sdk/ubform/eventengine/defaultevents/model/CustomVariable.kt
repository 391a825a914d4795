package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

data class CustomVariable(val key: String, val value: String) {

    /**
     * A module stores its value as this text.
     */
    override fun toString(): String = value
}
