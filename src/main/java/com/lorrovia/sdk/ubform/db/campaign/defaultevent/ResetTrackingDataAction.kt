/*
 * A stateless function object that executes one fixed SQL statement on the given database. It
 * returns nothing and opens no transaction of its own.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import runtime.strings.StringDecoder

internal object ResetTrackingDataAction : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        db.execSQL(StringDecoder.decode("RG51"))
    }
}
