package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import o1pqH7.uj7M79.twd533

internal class UpdateTrackingAction(private val key: String, private val data: Any?, private val erasable: Boolean) : (SQLiteDatabase) -> Int {

    override fun invoke(db: SQLiteDatabase): Int {
        val separator = twd533.bSRqs8("RG5C")
        db.execSQL(
            StringBuilder(twd533.bSRqs8("RG5G")).append(key)
                .append(separator).append(data)
                .append(separator).append(erasable)
                .append(twd533.bSRqs8("RG5v"))
                .toString()
        )
        return 1
    }
}
