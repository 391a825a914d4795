package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers.CURRENT_TIME_MILLIS
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory
import com.lorrovia.sdk.ubform.utils.ext.inTransaction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import org.json.JSONArray
import runtime.strings.StringDecoder

/**
 * [DefaultEventDao] on the SDK's SQLite database. Values always go in as parameters or ContentValues.
 */
internal class DefaultEventDaoImpl(val db: SQLiteDatabase) : DefaultEventDao {

    override fun getByIds(ids: List<String>): Flow<List<DefaultEventModel>> = flow {
        val selection = DefaultEventTable.COLUMN_CAMPAIGN_ID + " IN (" + ids.joinToString(",") { "?" } + ")"
        emit(readDefaultEvents(db.query(DefaultEventTable.TABLE_NAME, null, selection, ids.toTypedArray(), null, null, null)))
    }

    override fun getAll(): Flow<List<DefaultEventModel>> = flow {
        emit(readDefaultEvents(db.query(DefaultEventTable.TABLE_NAME, null, null, null, null, null, null)))
    }

    override suspend fun refreshAll(defaultEvents: List<DefaultEventModel>): Flow<Int> {
        val localDefaultEvents = Ref.ObjectRef<List<DefaultEventModel>>()
        localDefaultEvents.element = getAll().single()
        val localListIsEmpty = Ref.BooleanRef()
        localListIsEmpty.element = localDefaultEvents.element.isEmpty()
        return db.inTransaction(RefreshAllTransaction(localListIsEmpty, defaultEvents, localDefaultEvents, this))
    }

    override fun addEventToQueue(campaignId: String, createdAt: String): Flow<Unit> = flow {
        val values = ContentValues()
        values.put(DefaultEventQueueTable.COLUMN_ID, campaignId)
        values.put(DefaultEventQueueTable.COLUMN_CREATED_AT, createdAt)
        db.insert(DefaultEventQueueTable.TABLE_NAME, null, values)
        emit(Unit)
    }

    override fun getEventsInQueue(): Flow<List<String>> = flow<ArrayList<String>> {
        EventsInQueueMapCollector<Cursor>(this).emit(EventsInQueueQuery(db))
    }.catch { eventsInQueueErrorHandler(it) }

    override fun emptyEventQueue(): Flow<Int> = flow {
        emit(db.delete(DefaultEventQueueTable.TABLE_NAME, null, null))
    }

    override fun getLastFetchTime(): Flow<Long> = flow<Long> {
        LastFetchTimeMapCollector<Cursor>(this).emit(LastFetchTimeQuery(db))
    }.catch { lastFetchTimeErrorHandler(it) }

    override fun updatesLastFetchTime(): Flow<Int> = updateTracking(CURRENT_TIME_MILLIS, System.currentTimeMillis(), false)

    override fun getAppLaunchTime(): Flow<Long> =
        getTracking(StringDecoder.decode("RGxn")).map { it?.toLongOrNull() ?: 0L }

    override fun updateTracking(key: String, data: Any?, erasable: Boolean): Flow<Int> = flow {
        emit(UpdateTrackingAction(key, data, erasable)(db))
    }

    override fun getTracking(key: String): Flow<String?> = flow<String?> {
        TrackingMapCollector<Cursor>(this).emit(TrackingQuery(key)(db))
    }.catch { trackingErrorHandler(it) }

    override fun deleteSingleTrackingRecord(key: String): Flow<Unit> = flow {
        db.delete(DefaultEventTrackingTable.TABLE_NAME, DefaultEventTrackingTable.COLUMN_ID + " = ?", arrayOf(key))
        emit(Unit)
    }

    override fun resetTrackingData(): Flow<Unit> = flow {
        emit(ResetTrackingDataAction(db))
    }

    override fun processSystemEventData(systemEventData: SystemEventData): Flow<Int> = flow {
        var updates = 0
        systemEventData.data.forEach { (key, value) -> updates += UpdateTrackingAction(key, value, true)(db) }
        emit(updates)
    }

    override fun updatePercentage(campaignId: String, percentage: Int): Flow<Int> = flow {
        UpdatePercentageCollector<Cursor>(this, this@DefaultEventDaoImpl, campaignId, percentage).emit(UpdatePercentageQuery(campaignId)(db))
    }

    fun insertDefaultEvent(db: SQLiteDatabase, defaultEvent: DefaultEventModel) {
        db.insert(DefaultEventTable.TABLE_NAME, null, toContentValues(defaultEvent))
    }

    fun updateDefaultEvent(db: SQLiteDatabase, localDefaultEvent: DefaultEventModel, defaultEvent: DefaultEventModel) {
        db.update(
            DefaultEventTable.TABLE_NAME,
            toContentValues(defaultEvent),
            DefaultEventTable.COLUMN_CAMPAIGN_ID + " = ?",
            arrayOf(localDefaultEvent.campaignId)
        )
    }

    private fun toContentValues(defaultEvent: DefaultEventModel): ContentValues {
        val values = ContentValues()
        values.put(DefaultEventTable.COLUMN_CAMPAIGN_ID, defaultEvent.campaignId)
        values.put(DefaultEventTable.COLUMN_CAMPAIGN_FORM_ID, defaultEvent.campaignFormId)
        values.put(DefaultEventTable.COLUMN_LAST_MODIFIED, defaultEvent.lastModifiedTime)
        values.put(DefaultEventTable.COLUMN_CREATED_AT, defaultEvent.createdAt)
        values.put(DefaultEventTable.COLUMN_MODULES, ModuleFactory.toJson(defaultEvent.modules).toString())
        values.put(DefaultEventTable.COLUMN_TARGETING_ID, defaultEvent.targetingId)
        values.put(DefaultEventTable.COLUMN_RESET_DURATION, defaultEvent.resetDuration)
        values.put(DefaultEventTable.COLUMN_BANNER_POSITION, defaultEvent.bannerPosition)
        return values
    }

    private fun readDefaultEvents(cursor: Cursor): List<DefaultEventModel> = cursor.use {
        val defaultEvents = ArrayList<DefaultEventModel>()
        while (it.moveToNext()) {
            defaultEvents.add(
                DefaultEventModel(
                    campaignId = it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_CAMPAIGN_ID)),
                    campaignFormId = it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_CAMPAIGN_FORM_ID)),
                    lastModifiedTime = it.getLong(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_LAST_MODIFIED)),
                    createdAt = it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_CREATED_AT)),
                    modules = ModuleFactory.create(JSONArray(it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_MODULES)))),
                    targetingId = it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_TARGETING_ID)),
                    resetDuration = it.getLong(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_RESET_DURATION)),
                    bannerPosition = it.getString(it.getColumnIndexOrThrow(DefaultEventTable.COLUMN_BANNER_POSITION))
                )
            )
        }
        defaultEvents
    }
}
