package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation.EvaluationData

/**
 * One condition of a default event, stored as a JSON object (type, value, comparison, rule and extras).
 */
interface DefaultEventModule<T> {
    val value: T
    val comparison: Comparison
    val rule: Rule
    val rowNumber: Int
    val type: ModuleType
    val extras: Map<String, String>

    fun defaultComparison(): Comparison

    fun defaultRule(): Rule

    suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult
}
