/*
 * Defines a UbTable whose SQL templates and names come from StringDecoder. generateCreateQuery
 * fills the create template with tableName and three decoded fragments. onCreate executes that
 * statement in a transaction. onChangeDbVersion executes the drop statement and then the create
 * statement in one inTransaction block. The companion constants expose the table name and three
 * column names.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import runtime.strings.StringDecoder

internal class DefaultEventTrackingTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = StringDecoder.decode("RG5Rv")
        @JvmField
        val COLUMN_ID: String = StringDecoder.decode("RG5RC")
        @JvmField
        val COLUMN_DATA: String = StringDecoder.decode("RG5Rf")
        @JvmField
        val COLUMN_ERASABLE: String = StringDecoder.decode("RG5RG")
    }

    /**
     * This value, not TABLE_NAME, is what both generated statements are built from.
     */
    override val tableName: String = StringDecoder.decode("RG5RF")
    override val dropQuery: String = StringDecoder.decode("RG5RM")
    override val createQuery: String = StringDecoder.decode("RG5Rp")

    /**
     * Four arguments are passed, tableName first, so the template's placeholders must take them in
     * that order.
     */
    override fun generateCreateQuery() =
        String.format(createQuery, tableName, StringDecoder.decode("RG5Ry"), StringDecoder.decode("RG5Rx"), StringDecoder.decode("RG5RZ"))

    override fun generateDropQuery() = String.format(dropQuery, tableName)

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateCreateQuery())
        }

    override fun onChangeDbVersion(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            // Drop precedes create within the one transaction block.
            it.execSQL(generateDropQuery())
            it.execSQL(generateCreateQuery())
        }
}
