/*
 * Forwards the "trackingData" string from a cursor's first row, or null when there are no rows,
 * after the cursor is closed.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.FlowCollector

internal class TrackingMapCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        var trackingData: String? = null
        val cursorResult = value as Cursor
        cursorResult.use {
            if (it.count != 0) {
                it.moveToNext()
                trackingData = it.getString(it.getColumnIndex("trackingData"))
            }
        }
        collector.emit(trackingData)
    }
}
