package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

/**
 * How a module's value is compared with the local one. NONE stands for a comparison the stored data does not name.
 */
enum class Comparison {
    EQUAL,
    NOT_EQUAL,
    GREATER_THAN,
    LOWER_THAN,
    EQUAL_OR_GREATER_THAN,
    EQUAL_OR_LOWER_THAN,
    NONE;

    val type: String
        get() = name

    fun getOrDefault(default: Comparison): Comparison = if (this == NONE) default else this

    companion object {
        fun fromType(type: String?): Comparison = values().firstOrNull { it.type == type } ?: NONE
    }
}
