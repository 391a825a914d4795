/*
 * Evaluates a first-launch condition row. It asks a FirstLaunchEvaluation whether this row's
 * number counts as a first launch and matches when that answer equals the configured Boolean. The
 * match then passes through the evaluation data's rule, which is AND by default. The configured
 * comparison is not consulted.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.FirstLaunchEvaluation

internal class FirstLaunchModule(
    override val value: Boolean,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int
) : DefaultEventModule<Boolean> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL

    override fun defaultRule(): Rule = Rule.AND

    override val type: ModuleType
        get() = ModuleType.FIRST_LAUNCH

    override val extras: Map<String, String>
        get() = emptyMap()

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        var ubResult = false
        // The answer is requested per rowNumber. A configured false matches when the evaluation
        // reports no first launch, and any other data type leaves the result false.
        if (evaluationData is FirstLaunchEvaluation) ubResult = evaluationData.isFirstLaunch(rowNumber) == value
        return evaluationData.applyRule(ubResult, rule.getOrDefault(defaultRule()))!!
    }
}
