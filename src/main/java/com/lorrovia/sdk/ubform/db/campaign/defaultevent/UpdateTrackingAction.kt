/*
 * Builds one SQL statement from decoded fragments, the key, the data and the erasable flag, then
 * executes it with execSQL.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import runtime.strings.StringDecoder

internal class UpdateTrackingAction(private val key: String, private val data: Any?, private val erasable: Boolean) : (SQLiteDatabase) -> Int {

    override fun invoke(db: SQLiteDatabase): Int {
        val separator = StringDecoder.decode("RG5C")
        // StringBuilder.append(Any?) turns a null data value into the text "null" and any other
        // object into its toString(). erasable becomes "true" or "false".
        db.execSQL(
            StringBuilder(StringDecoder.decode("RG5G")).append(key)
                .append(separator).append(data)
                .append(separator).append(erasable)
                .append(StringDecoder.decode("RG5v"))
                .toString()
        )
        // Returns 1 after execSQL completes, whatever the number of rows the statement changed.
        return 1
    }
}
