/*
 * Evaluates an occurrence-count condition row. It compares the count an OccurrenceEvaluation
 * reports for this row's number with the configured value. The configured Comparison,
 * EQUAL_OR_GREATER_THAN by default, judges the outcome, and the result goes through the rule, AND
 * by default.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.OccurrenceEvaluation

internal class OccurrenceModule(
    override val value: Int,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int
) : DefaultEventModule<Int> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL_OR_GREATER_THAN

    override fun defaultRule(): Rule = Rule.AND

    override val type: ModuleType
        get() = ModuleType.OCCURRENCE

    override val extras: Map<String, String>
        get() = emptyMap()

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        // Non-occurrence data returns at once with false passed into the rule. This is the same
        // outcome the other modules reach through their default false result.
        if (evaluationData !is OccurrenceEvaluation) return evaluationData.applyRule(
            false,
            rule.getOrDefault(defaultRule())
        )!!
        // The count is looked up by rowNumber, so rows that share this evaluation data can get
        // different counts.
        val ubLocalOccurrence = evaluationData.getOccurrence(rowNumber)
        val ubResult = evaluationData.applyComparison(
            when {
                // With a configured value of 3, a local count of 5 gives GREATER, a count of 3
                // gives EQUAL, and a count of 1 gives LOWER.
                ubLocalOccurrence == value -> ComparisonResult.EQUAL
                ubLocalOccurrence > value -> ComparisonResult.GREATER
                else -> ComparisonResult.LOWER
            }, comparison.getOrDefault(defaultComparison())
        )
        return evaluationData.applyRule(ubResult, rule.getOrDefault(defaultRule()))!!
    }
}
