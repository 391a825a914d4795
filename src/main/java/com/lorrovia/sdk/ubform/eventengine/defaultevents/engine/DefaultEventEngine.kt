package com.lorrovia.sdk.ubform.eventengine.defaultevents.engine

import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher.BannerDispatcher
import com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers.SystemEventTracker
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.OccurrenceModule
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.EvaluationResult
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.ModuleType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.EvaluationDataFactory
import com.lorrovia.sdk.ubform.utils.ext.getTimeInSeconds

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

import runtime.strings.StringDecoder

/**
 * Engine that processes all the available default event triggers and trigger banner when the conditions are all satisfied.
 */
class DefaultEventEngine(
    private val systemEventTracker: SystemEventTracker,
    private val evaluationDataFactory: EvaluationDataFactory,
    private val dao: DefaultEventDao,
    private val bannerDispatcher: BannerDispatcher,
    private val scope: CoroutineScope
) {

    private suspend fun addToQueue(result: EvaluationResult?, defaultEventModel: DefaultEventModel) {
        // Only NEXT_TRUE reaches the dispatcher. A null, FAST_FAIL or any other result is dropped.
        if (result == EvaluationResult.NEXT_TRUE) {
            bannerDispatcher.onEventCreated(defaultEventModel)
        }
    }

    /**
     * Check if the event is still active or needs to be reset.
     * @param defaultEventModel The event that needs to be processed.
     *
     * @return A boolean signaling if the event can be processed. "true" if the event can be processed. "false" otherwise.
     */
    private suspend fun checkReactivationForDefaultEvent(defaultEventModel: DefaultEventModel): Boolean {
        // Retrieve the tracking value from the tracking table for current campaignId
        val tracking = dao.getTracking(StringDecoder.decode("RGMG") + defaultEventModel.campaignId).single()
        // Check if the event was ever executed. If not it can run.
        if (tracking != null) {
            // If the event does not define a reset time it cannot run again.
            if (defaultEventModel.resetDuration == 0L) {
                // A zero resetDuration makes the event one-shot, so once tracked it never runs
                // again.
                return false
            }
            // Get the time from which the event should be restarted. If the row is not retrieved it can run normally.
            val retrievedTime: Long = dao.getTracking(StringDecoder.decode("RGMC") + defaultEventModel.campaignId).single()?.toLong()
                ?: 0L

            // Calculate the current time and retrieve any difference with the retrieved time.
            val calendar = Calendar.getInstance()
            // For example, now = 1000 and retrieved = 400 gives a difference of 600, which resets
            // when resetDuration is 600. A missing time row counts as 0, so the whole current time
            // is the difference.
            val retrievedTimeDifference = calendar.getTimeInSeconds() - retrievedTime

            // Check if the restart time was reached. If yes reset the event.
            if (retrievedTimeDifference >= defaultEventModel.resetDuration) {
                // After the reset the method falls through and returns true, so the event runs
                // now.
                resetDefaultEvent(defaultEventModel)
            } else {
                return false
            }
        }
        // No tracking row means the event never ran, so it may run.
        return true
    }

    /**
     * Callback that is registered to the eventTracker to receive system events.
     *
     * @param systemEventData The event that is emitted by the tracker.
     */
    private fun onSystemEventReceived(systemEventData: SystemEventData) {
        scope.launch(Dispatchers.IO) {
            // A missing or mistyped event entry fails the cast.
            val systemEvent = if (systemEventData.data.containsKey(StringDecoder.decode("RGpR")) &&
                systemEventData.data[StringDecoder.decode("RGpR")] is SystemEvent
            ) {
                systemEventData.data[StringDecoder.decode("RGpR")] as SystemEvent
            } else {
                Any() as SystemEvent
            }
            if (systemEvent == SystemEvent.APP_LAUNCH) {
                // On app launch the dispatcher is refreshed before any model is evaluated or
                // queued.
                bannerDispatcher.refreshEvents()
            }
            // First store the event and evaluate immediately after.
            dao.processSystemEventData(systemEventData).single()

            // Parse all the default event models and evaluate the modules for each of the events.
            dao.getAll().single().forEach { defaultEventModel ->
                var result: EvaluationResult? = null
                loop@ for (it in defaultEventModel.modules) {
                    // The previous module's result is passed on, so each module's data can depend
                    // on the outcome before it. The `!!` throws if campaignId is null.
                    val data = evaluationDataFactory.create(it.type, defaultEventModel.campaignId!!, result, systemEventData)
                    result = if (data != null) {
                        // The reactivation check runs before every module is evaluated, and it may
                        // reset tracking as a side effect. If it refuses, FAST_FAIL ends the
                        // chain.
                        if (checkReactivationForDefaultEvent(defaultEventModel)) it.evaluate(data) else EvaluationResult.FAST_FAIL
                    } else {
                        // If the factory returns no data, the result becomes null and the loop
                        // moves on. A null at the end means nothing is queued.
                        null
                    }
                    if (result == EvaluationResult.FAST_FAIL) {
                        break@loop
                    }
                }
                // Only the result of the last module evaluated decides whether the banner is
                // queued.
                addToQueue(result, defaultEventModel)
            }
            val finishedEvent = if (systemEventData.data.containsKey(StringDecoder.decode("RGpR")) &&
                systemEventData.data[StringDecoder.decode("RGpR")] is SystemEvent
            ) {
                systemEventData.data[StringDecoder.decode("RGpR")] as SystemEvent
            } else {
                Any() as SystemEvent
            }
            if (finishedEvent == SystemEvent.APP_LAUNCH) {
                // Display happens only after every model has been evaluated, so all banners queued
                // during this launch are already known.
                bannerDispatcher.onEventDisplay()
            }
        }
    }

    /**
     * Delete the tracking values from the storage.
     * @param defaultEventModel The model for which to delete the values.
     */
    private suspend fun resetDefaultEvent(defaultEventModel: DefaultEventModel) {
        dao.deleteSingleTrackingRecord(StringDecoder.decode("RGMG") + defaultEventModel.campaignId).single()
        // single throws unless the model has exactly one OCCURRENCE module.
        val occurrenceModule = defaultEventModel.modules.single { it.type == ModuleType.OCCURRENCE } as OccurrenceModule
        dao.deleteSingleTrackingRecord(StringDecoder.decode("RGpQ") + defaultEventModel.campaignId + occurrenceModule.rowNumber).single()
    }

    /**
     * Subscribe to system events to process the Default Events modules.
     */
    fun initialize() {
        systemEventTracker.subscribeToAll { onSystemEventReceived(it) }
    }
}
