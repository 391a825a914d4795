/*
 * Turns any failure into a null emission, ignoring the throwable.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String?>.trackingErrorHandler(@Suppress("UNUSED_PARAMETER")throwable: Throwable) {
    emit(null)
}
