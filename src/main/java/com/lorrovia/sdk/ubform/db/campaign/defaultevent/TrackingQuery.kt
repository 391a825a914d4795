package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import runtime.strings.StringDecoder

/**
 * The key is spliced into the SQL text and closed by the trailing quote appended after it.
 */
internal class TrackingQuery(private val key: String) : (SQLiteDatabase) -> Cursor {

    override fun invoke(db: SQLiteDatabase): Cursor {
        // Quotes in the key are doubled so it stays inside the quoted SQL literal
        return db.rawQuery("${StringDecoder.decode("RG5E")}${key.replace("'", "''")}'", null)
    }
}
