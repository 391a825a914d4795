/*
 * Adapts a flow of query results into id lists: each value is read as a Cursor, every row's "id"
 * column is collected in row order, and the list is forwarded once the cursor is closed.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor

import kotlinx.coroutines.flow.FlowCollector

internal class EventsInQueueMapCollector<T>(private val collector: FlowCollector<ArrayList<String>>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val eventsInQueue = ArrayList<String>()
        // A value that is not a Cursor fails this cast with ClassCastException.
        val cursorResult = value as Cursor
        cursorResult.use {
            if (it.count != 0) {
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndex("id"))
                    eventsInQueue.add(id)
                }
            }
        }
        collector.emit(eventsInQueue)
    }
}
