/*
 * Evaluates a custom-variable condition row. It looks up the configured CustomVariable's key in
 * the map carried by a CustomVariableEvaluation and treats an equal stored value as a match. The
 * boolean then goes through the evaluation data's rule, which is AND by default. The configured
 * comparison is never consulted, so only exact equality counts.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.CustomVariable
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.CustomVariableEvaluation
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import runtime.strings.StringDecoder

internal class CustomVariableModule(
    override val value: CustomVariable,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int
) : DefaultEventModule<CustomVariable> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL

    override fun defaultRule(): Rule = Rule.AND

    override val type: ModuleType
        get() = ModuleType.CUSTOM_VARIABLE

    /**
     * This exposes the configured variable key as the single extras entry.
     */
    override val extras: Map<String, String>
        get() = mapOf(StringDecoder.decode("RGyA") to value.key)

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        var ubResult = false
        // Any other kind of evaluation data leaves the result false before the rule is applied.
        if (evaluationData is CustomVariableEvaluation) {
            val ubMap = evaluationData.customVariables
            val ubVariable = ubMap[value.key]
            // The containsKey check means an absent key never matches, whatever the configured
            // value is.
            if (ubMap.containsKey(value.key) && ubVariable == value.value) ubResult = true
        }
        return evaluationData.applyRule(ubResult, rule.getOrDefault(defaultRule()))!!
    }
}
