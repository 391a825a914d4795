package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import o1pqH7.uj7M79.twd533

internal class DefaultEventTrackingTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = twd533.bSRqs8("RG5Rv")
        @JvmField
        val COLUMN_ID: String = twd533.bSRqs8("RG5RC")
        @JvmField
        val COLUMN_DATA: String = twd533.bSRqs8("RG5Rf")
        @JvmField
        val COLUMN_ERASABLE: String = twd533.bSRqs8("RG5RG")
    }

    override val tableName: String = twd533.bSRqs8("RG5RF")
    override val dropQuery: String = twd533.bSRqs8("RG5RM")
    override val createQuery: String = twd533.bSRqs8("RG5Rp")

    override fun generateCreateQuery() =
        String.format(createQuery, tableName, twd533.bSRqs8("RG5Ry"), twd533.bSRqs8("RG5Rx"), twd533.bSRqs8("RG5RZ"))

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
