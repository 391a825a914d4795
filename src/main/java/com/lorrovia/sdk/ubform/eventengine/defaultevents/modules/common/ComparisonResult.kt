package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

/**
 * The local value ranked against the module's value.
 */
enum class ComparisonResult {
    EQUAL,
    GREATER,
    LOWER
}
