package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import o1pqH7.uj7M79.twd533

internal class DefaultEventQueueTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = twd533.bSRqs8("RG5RY")
        @JvmField
        val COLUMN_ID: String = twd533.bSRqs8("RG5RE")
        @JvmField
        val COLUMN_CREATED_AT: String = twd533.bSRqs8("RG5RD")
    }

    override val tableName: String = twd533.bSRqs8("RG5RK")
    override val dropQuery: String = twd533.bSRqs8("RG5Ro")
    override val createQuery: String = twd533.bSRqs8("RG5Rt")

    override fun generateCreateQuery() =
        String.format(createQuery, tableName, twd533.bSRqs8("RG5R1"), twd533.bSRqs8("RG5RL"))

    override fun generateDropQuery() = String.format(dropQuery, tableName)

    override fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateCreateQuery())
        }

    override fun onChangeDbVersion(sqLiteDatabase: SQLiteDatabase): Flow<Unit> =
        sqLiteDatabase.inTransaction {
            it.execSQL(generateDropQuery())
            it.execSQL(generateCreateQuery())
        }
}
