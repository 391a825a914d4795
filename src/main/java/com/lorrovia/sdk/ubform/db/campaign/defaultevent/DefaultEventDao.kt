package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import kotlinx.coroutines.flow.Flow

/**
 * Data access for default events, the campaign event queue, fetch and launch times, tracking data
 * and campaign percentages. Every member, writes included, hands back its result as a Flow, so
 * callers get counts or values by collecting it. refreshAll is also suspend and can only be called
 * from a coroutine. updateTracking passes erasable as true unless the caller gives false.
 */
interface DefaultEventDao {

    /**
     * Fetch a list by given ids
     *
     * @param ids
     * @return default events
     */
    fun getByIds(ids: List<String>): Flow<List<DefaultEventModel>>

    /**
     * Fetch all default events in the table
     *
     * @return default events
     */
    fun getAll(): Flow<List<DefaultEventModel>>

    /**
     * Refresh the default events in the table
     *
     * @param defaultEvents
     * @return number of refreshed events
     */
    suspend fun refreshAll(defaultEvents: List<DefaultEventModel>): Flow<Int>

    /**
     * Add event for tracking to queue
     *
     * @param campaignId
     * @param createdAt
     */
    fun addEventToQueue(campaignId: String, createdAt: String): Flow<Unit>

    /**
     * Check the eventQueue list and return the values
     *
     * @return eventsList
     */
    fun getEventsInQueue(): Flow<List<String>>

    /**
     * Empty the eventQueue list
     */
    fun emptyEventQueue(): Flow<Int>

    /**
     * Fetch last fetch time
     *
     * @return timestamp
     */
    fun getLastFetchTime(): Flow<Long>

    /**
     * Update last fetch time to current time
     */
    fun updatesLastFetchTime(): Flow<Int>

    /**
     * Fetch the app launch time
     *
     * @return timestamp
     */
    fun getAppLaunchTime(): Flow<Long>

    /**
     * Set tracking data for the given key
     *
     * @return the flow
     */
    fun updateTracking(key: String, data: Any?, erasable: Boolean = true): Flow<Int>

    /**
     * Get specific tracking key of the stored json object as string
     *
     * @param key
     * @return trackingData
     */
    fun getTracking(key: String): Flow<String?>

    /**
     * Delete specific tracking key of the stored json object
     * @param key
     */
    fun deleteSingleTrackingRecord(key: String): Flow<Unit>

    /**
     * Reset tracking data
     */
    fun resetTrackingData(): Flow<Unit>

    /**
     * Update systemEventData
     *
     * @param systemEventData
     * @return success
     */
    fun processSystemEventData(systemEventData: SystemEventData): Flow<Int>

    /**
     * Update percentage of the given campaign
     *
     * @param campaignId
     * @param percentage
     * @return updatedCount
     */
    fun updatePercentage(campaignId: String, percentage: Int): Flow<Int>
}
