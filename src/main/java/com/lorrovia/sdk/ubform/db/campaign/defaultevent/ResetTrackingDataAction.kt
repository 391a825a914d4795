package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import o1pqH7.uj7M79.twd533

internal object ResetTrackingDataAction : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        db.execSQL(twd533.bSRqs8("RG51"))
    }
}
