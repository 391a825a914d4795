package com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.evaluation

import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import kotlinx.coroutines.flow.single

/**
 * Counts, per campaign row, the events that reached it; the count is kept in the tracking table under
 * the key the engine deletes on reset.
 */
class OccurrenceEvaluation(
    previousResult: EvaluationResult?,
    private val dao: DefaultEventDao,
    private val trackingKey: String,
    private val count: Boolean
) : EvaluationData(previousResult) {

    suspend fun getOccurrence(rowNumber: Int): Int {
        val key = trackingKey + rowNumber
        val occurrence = dao.getTracking(key).single()?.toIntOrNull() ?: 0
        if (!count) return occurrence
        dao.updateTracking(key, occurrence + 1).single()
        return occurrence + 1
    }
}
