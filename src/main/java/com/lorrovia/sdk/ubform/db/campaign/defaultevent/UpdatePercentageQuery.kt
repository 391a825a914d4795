/*
 * A function object that runs one parameterized raw query with the campaign id as its only bind
 * argument and returns the open Cursor. The caller owns that cursor and must close it.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import runtime.strings.StringDecoder

internal class UpdatePercentageQuery(private val campaignId: String) : (SQLiteDatabase) -> Cursor {

    override fun invoke(db: SQLiteDatabase): Cursor {
        return db.rawQuery(
            StringDecoder.decode("RG5a"),
            arrayOf(campaignId)
        )
    }
}
