package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Comparison
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.Rule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData
import kotlin.random.Random

/**
 * Targeting of a campaign: value is the targeting id; the campaign reaches dicePercentage percent of evaluations.
 */
internal class TargetingModule(
    override val value: String,
    override val comparison: Comparison,
    override val rule: Rule,
    override val rowNumber: Int,
    val dicePercentage: Int
) : DefaultEventModule<String> {

    override fun defaultComparison(): Comparison = Comparison.EQUAL

    override fun defaultRule(): Rule = Rule.AND

    override val type: ModuleType
        get() = ModuleType.TARGETING

    override val extras: Map<String, String>
        get() = emptyMap()

    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult =
        evaluationData.applyRule(Random.nextInt(100) < dicePercentage, rule.getOrDefault(defaultRule()))
}
