/*
 * Evaluates a date condition row. It parses the configured date string with a fixed pattern and
 * compares it with the date carried by a DateEvaluation. The outcome is expressed from the local
 * date's side. The configured Comparison, EQUAL by default, judges that outcome, and the rule, AND
 * by default, combines it with the chain.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ComparisonResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.DateEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import runtime.strings.StringDecoder

internal class DateModule(
    override val value: String,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int
) : DefaultEventModule<String> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL

    override fun defaultRule(): Rule = Rule.AND

    override val type: ModuleType
        get() = ModuleType.DATE

    override val extras: Map<String, String>
        get() = emptyMap()

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        var ubResult = false
        // Other evaluation data leaves the result false.
        if (evaluationData is DateEvaluation) {
            // The string is parsed on every evaluation. A value that does not fit the pattern
            // makes LocalDate.parse throw DateTimeParseException, and nothing here catches it.
            val ubRemoteDate = LocalDate.parse(value, DateTimeFormatter.ofPattern(StringDecoder.decode("RGyc")))
            val ubLocalDate = evaluationData.date
            ubResult = evaluationData.applyComparison(
                when {
                    ubRemoteDate.isEqual(ubLocalDate) -> ComparisonResult.EQUAL
                    // If the configured date is the 10th and the local date is the 5th, the result
                    // is LOWER. If the configured date is the 5th and the local date is the 10th,
                    // the result falls through to GREATER.
                    ubRemoteDate.isAfter(ubLocalDate) -> ComparisonResult.LOWER
                    else -> ComparisonResult.GREATER
                }, comparison.getOrDefault(defaultComparison())
            )
        }
        return evaluationData.applyRule(ubResult, rule.getOrDefault(defaultRule()))!!
    }
}
