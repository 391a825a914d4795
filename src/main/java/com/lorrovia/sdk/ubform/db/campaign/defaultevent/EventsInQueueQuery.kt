/*
 * Runs one fixed raw SQL statement, decoded at call time, with no bind arguments, and returns the
 * open cursor, which the caller must close.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import runtime.strings.StringDecoder

internal object EventsInQueueQuery : (SQLiteDatabase) -> Cursor{

    override fun invoke(db: SQLiteDatabase): Cursor {
        return db.rawQuery(StringDecoder.decode("RG59"), null)
    }
}
