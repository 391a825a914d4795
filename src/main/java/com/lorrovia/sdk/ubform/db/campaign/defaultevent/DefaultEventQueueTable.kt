/*
 * Defines one UbTable whose SQL comes from StringDecoder-produced templates filled in with
 * String.format. onCreate runs the create statement inside an inTransaction block.
 * onChangeDbVersion runs the drop statement, then the create statement, within one such block. The
 * companion constants publish the table and column names for use without an instance.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import runtime.strings.StringDecoder

internal class DefaultEventQueueTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = StringDecoder.decode("RG5RY")
        @JvmField
        val COLUMN_ID: String = StringDecoder.decode("RG5RE")
        @JvmField
        val COLUMN_CREATED_AT: String = StringDecoder.decode("RG5RD")
    }

    override val tableName: String = StringDecoder.decode("RG5RK")
    override val dropQuery: String = StringDecoder.decode("RG5Ro")
    override val createQuery: String = StringDecoder.decode("RG5Rt")

    /**
     * The createQuery template is filled in order with tableName and two further decoded strings,
     * so its placeholders must follow that order.
     */
    override fun generateCreateQuery() =
        String.format(createQuery, tableName, StringDecoder.decode("RG5R1"), StringDecoder.decode("RG5RL"))

    /**
     * Only tableName is substituted into the drop template.
     */
    override fun generateDropQuery() = String.format(dropQuery, tableName)

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateCreateQuery())
        }

    override fun onChangeDbVersion(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            // Drop runs before create, both within the same inTransaction block.
            it.execSQL(generateDropQuery())
            it.execSQL(generateCreateQuery())
        }
}
