package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

/**
 * NEXT_TRUE / NEXT_FALSE carry the result so far on to the next module; FAST_FAIL ends the evaluation.
 */
enum class EvaluationResult {
    NEXT_TRUE,
    NEXT_FALSE,
    FAST_FAIL
}
