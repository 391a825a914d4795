package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

enum class ModuleType {
    APP_VERSION,
    CUSTOM_VARIABLE,
    DATE,
    FIRST_LAUNCH,
    OCCURRENCE,
    TARGETING;

    val type: String
        get() = name

    companion object {
        fun fromType(type: String?): ModuleType? = values().firstOrNull { it.type == type }
    }
}
