package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import o1pqH7.uj7M79.twd533

internal class UpdatePercentageQuery(private val campaignId: String) : (SQLiteDatabase) -> Cursor {

    override fun invoke(db: SQLiteDatabase): Cursor {
        return db.rawQuery(
            twd533.bSRqs8("RG5a"),
            arrayOf(campaignId)
        )
    }
}
