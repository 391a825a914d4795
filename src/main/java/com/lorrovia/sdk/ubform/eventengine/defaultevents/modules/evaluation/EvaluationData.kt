package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule

/**
 * The local data a module is evaluated against, with the result of the modules before it (null for the first).
 */
open class EvaluationData(val previousResult: EvaluationResult?) {

    fun applyComparison(result: ComparisonResult, comparison: Comparison): Boolean = when (comparison) {
        Comparison.EQUAL -> result == ComparisonResult.EQUAL
        Comparison.NOT_EQUAL -> result != ComparisonResult.EQUAL
        Comparison.GREATER_THAN -> result == ComparisonResult.GREATER
        Comparison.LOWER_THAN -> result == ComparisonResult.LOWER
        Comparison.EQUAL_OR_GREATER_THAN -> result != ComparisonResult.LOWER
        Comparison.EQUAL_OR_LOWER_THAN -> result != ComparisonResult.GREATER
        Comparison.NONE -> false
    }

    /**
     * Joins this module's result to the previous one, left to right.
     */
    fun applyRule(result: Boolean, rule: Rule): EvaluationResult {
        val previous = previousResult == null || previousResult == EvaluationResult.NEXT_TRUE
        val joined = when (rule) {
            Rule.OR -> (previousResult == EvaluationResult.NEXT_TRUE) || result
            else -> previous && result
        }
        return if (joined) EvaluationResult.NEXT_TRUE else EvaluationResult.NEXT_FALSE
    }
}
