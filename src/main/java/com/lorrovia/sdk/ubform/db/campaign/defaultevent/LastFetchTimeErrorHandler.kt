/*
 * Turns any failure into a 0L emission, ignoring the throwable.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Long>.lastFetchTimeErrorHandler(@Suppress("UNUSED_PARAMETER")throwable: Throwable) {
    emit(0L)
}
