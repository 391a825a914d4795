package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.db.UbTable
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlinx.coroutines.flow.Flow
import o1pqH7.uj7M79.twd533

internal class DefaultEventTable : UbTable {

    companion object {
        @JvmField
        val TABLE_NAME: String = twd533.bSRqs8("RG5O")
        @JvmField
        val COLUMN_ID: String = twd533.bSRqs8("RG5u")
        @JvmField
        val COLUMN_CAMPAIGN_ID: String = twd533.bSRqs8("RG5d")
        @JvmField
        val COLUMN_CAMPAIGN_FORM_ID: String = twd533.bSRqs8("RG5U")
        @JvmField
        val COLUMN_LAST_MODIFIED: String = twd533.bSRqs8("RG5H")
        @JvmField
        val COLUMN_CREATED_AT: String = twd533.bSRqs8("RG5h")
        @JvmField
        val COLUMN_MODULES: String = twd533.bSRqs8("RG5c")
        @JvmField
        val COLUMN_TARGETING_ID: String = twd533.bSRqs8("RG58")
        @JvmField
        val COLUMN_RESET_DURATION: String = twd533.bSRqs8("RG5V")
        @JvmField
        val COLUMN_BANNER_POSITION: String = twd533.bSRqs8("RG5g")
    }

    override val tableName: String = twd533.bSRqs8("RG5A")
    override val dropQuery: String = twd533.bSRqs8("RG5m")
    override val createQuery: String = twd533.bSRqs8("RG5W")

    override fun generateCreateQuery() = String.format(
        createQuery,
        tableName,
        twd533.bSRqs8("RG5b"),
        twd533.bSRqs8("RG5k"),
        twd533.bSRqs8("RG5I"),
        twd533.bSRqs8("RG5j"),
        twd533.bSRqs8("RG5z"),
        twd533.bSRqs8("RG5T"),
        twd533.bSRqs8("RG57"),
        twd533.bSRqs8("RG5w"),
        twd533.bSRqs8("RG5J")
    )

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
