package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult

/**
 * A launch is the first for a row while the row's occurrence count is at most one.
 */
class FirstLaunchEvaluation(previousResult: EvaluationResult?, private val occurrences: OccurrenceEvaluation) :
    EvaluationData(previousResult) {

    suspend fun isFirstLaunch(rowNumber: Int): Boolean = occurrences.getOccurrence(rowNumber) <= 1
}
