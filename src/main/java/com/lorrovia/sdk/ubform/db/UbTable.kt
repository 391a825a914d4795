package com.lorrovia.sdk.ubform.db

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/**
 * A table of the SDK's database: its create and drop statements and how to apply them.
 */
internal interface UbTable {
    val tableName: String
    val dropQuery: String
    val createQuery: String

    fun generateCreateQuery(): String

    fun generateDropQuery(): String

    fun onCreate(sqLiteDatabase: SQLiteDatabase): Flow<Unit>

    fun onChangeDbVersion(sqLiteDatabase: SQLiteDatabase): Flow<Unit>
}
