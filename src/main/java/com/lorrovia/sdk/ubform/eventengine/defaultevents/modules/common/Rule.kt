package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

/**
 * How a module's result joins the result of the modules before it. NONE stands for a rule the stored data does not name.
 */
enum class Rule {
    AND,
    OR,
    NONE;

    val type: String
        get() = name

    fun getOrDefault(default: Rule): Rule = if (this == NONE) default else this

    companion object {
        fun fromType(type: String?): Rule = values().firstOrNull { it.type == type } ?: NONE
    }
}
