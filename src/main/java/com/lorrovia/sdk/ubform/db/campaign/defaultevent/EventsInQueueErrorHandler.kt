/*
 * Turns any failure into an empty id list emission, ignoring the throwable itself.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArrayList<String>>.eventsInQueueErrorHandler(@Suppress("UNUSED_PARAMETER")throwable: Throwable) {
    emit(ArrayList<String>())
}
