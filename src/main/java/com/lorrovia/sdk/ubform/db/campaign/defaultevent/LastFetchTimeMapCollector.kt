/*
 * Forwards the long in the "trackingData" column of a cursor's first row, or 0L when there are no
 * rows, after closing the cursor.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.FlowCollector

internal class LastFetchTimeMapCollector<T>(private val collector: FlowCollector<Long>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        var result = 0L
        val cursorResult = value as Cursor
        cursorResult.use {
            if (it.count != 0) {
                it.moveToNext()
                result = it.getLong(it.getColumnIndex("trackingData"))
            }
        }
        collector.emit(result)
    }
}
