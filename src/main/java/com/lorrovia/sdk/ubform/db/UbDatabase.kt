package com.lorrovia.sdk.ubform.db

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lorrovia.sdk.ubform.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking

/**
 * The SDK's SQLite database: each table creates itself, and drops and recreates itself on a version change.
 * A table whose statement SQLite refuses is logged and left out; the queries on it then fail through the
 * DAO's error handlers.
 */
internal class UbDatabase(context: Context, private val tables: List<UbTable>) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        tables.forEach { run(it.onCreate(db)) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        tables.forEach { run(it.onChangeDbVersion(db)) }
    }

    private fun run(statements: Flow<Unit>) {
        try {
            runBlocking { statements.single() }
        } catch (e: SQLException) {
            Logger.logError(e.toString())
        }
    }

    private companion object {
        const val DATABASE_NAME = "ubform.db"
        const val DATABASE_VERSION = 1
    }
}
