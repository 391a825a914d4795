/*
 * Describes the table with the widest schema in this group, built the same way as the other
 * UbTable classes here. Its SQL text comes from decoded templates that String.format fills in.
 * Creation runs inside inTransaction. A version change runs the drop statement and then the create
 * statement in one transaction. The companion object holds the table name and the nine column
 * names used by other code.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import runtime.strings.StringDecoder

internal class DefaultEventTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = StringDecoder.decode("RG5O")
        @JvmField
        val COLUMN_ID: String = StringDecoder.decode("RG5u")
        @JvmField
        val COLUMN_CAMPAIGN_ID: String = StringDecoder.decode("RG5d")
        @JvmField
        val COLUMN_CAMPAIGN_FORM_ID: String = StringDecoder.decode("RG5U")
        @JvmField
        val COLUMN_LAST_MODIFIED: String = StringDecoder.decode("RG5H")
        @JvmField
        val COLUMN_CREATED_AT: String = StringDecoder.decode("RG5h")
        @JvmField
        val COLUMN_MODULES: String = StringDecoder.decode("RG5c")
        @JvmField
        val COLUMN_TARGETING_ID: String = StringDecoder.decode("RG58")
        @JvmField
        val COLUMN_RESET_DURATION: String = StringDecoder.decode("RG5V")
        @JvmField
        val COLUMN_BANNER_POSITION: String = StringDecoder.decode("RG5g")
    }

    /**
     * tableName comes from its own decode call, separate from TABLE_NAME. The generated SQL uses
     * this one.
     */
    override val tableName: String = StringDecoder.decode("RG5A")
    override val dropQuery: String = StringDecoder.decode("RG5m")
    override val createQuery: String = StringDecoder.decode("RG5W")

    /**
     * Eleven arguments follow the template: tableName and ten decoded fragments. If the template
     * holds more placeholders than that, String.format throws MissingFormatArgumentException, and
     * extra arguments are ignored.
     */
    override fun generateCreateQuery() = String.format(
        createQuery,
        tableName,
        StringDecoder.decode("RG5b"),
        StringDecoder.decode("RG5k"),
        StringDecoder.decode("RG5I"),
        StringDecoder.decode("RG5j"),
        StringDecoder.decode("RG5z"),
        StringDecoder.decode("RG5T"),
        StringDecoder.decode("RG57"),
        StringDecoder.decode("RG5w"),
        StringDecoder.decode("RG5J")
    )

    override fun generateDropQuery() = String.format(dropQuery, tableName)

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateCreateQuery())
        }

    /**
     * Uses the same order as onCreate's statement, but runs the drop statement first within the
     * same transaction block.
     */
    override fun onChangeDbVersion(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateDropQuery())
            it.execSQL(generateCreateQuery())
        }
}
