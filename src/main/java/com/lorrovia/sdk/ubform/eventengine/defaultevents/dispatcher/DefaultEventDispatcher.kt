/*
 * Queues default events per campaign and later shows them as banners. onEventCreated queues an
 * event only when its campaign has no tracking entry, keyed by a decoded prefix plus the campaign
 * id. onEventDisplay reads the queue on the IO dispatcher, keeps events whose campaign is still
 * remotely active, and passes each one to show. After a successful display it marks tracking,
 * empties the queue and stores a display time. show loads the form, applies banner position,
 * footer logo setting and theme, then displays it on the main thread.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher

import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.LorroviaInternalInterface
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.sdk.banner.BannerPosition
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.utils.ext.getTimeInSeconds
import runtime.strings.StringDecoder
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a new instance of [DefaultEventDispatcher].
 *
 * @property campaignService [CampaignService] to get campaigns
 * @property campaignManager [CampaignManager] for displaying campaigns
 * @property coroutineScope [CoroutineScope] running background threads
 * @property defaultEventDao [DefaultEventDao] database interaction
 */
internal class DefaultEventDispatcher(
    private val campaignService: CampaignService,
    private val campaignManager: CampaignManager,
    private val coroutineScope: CoroutineScope,
    private val defaultEventDao: DefaultEventDao,
    private val lorroviaInternal: LorroviaInternalInterface = LorroviaInternal.getInstance()
) : BannerDispatcher {

    override suspend fun onEventCreated(defaultEvent: DefaultEventModel) =
        coroutineScope.async(Dispatchers.IO) {
            // The key is the decoded prefix with the campaign id appended; campaignId and
            // createdAt must be non-null, or the !! below throws NullPointerException.
            val key = StringDecoder.decode("RGMG") + defaultEvent.campaignId
            val tracking = defaultEventDao.getTracking(key).single()
            if (tracking == null) {
                defaultEventDao.addEventToQueue(defaultEvent.campaignId!!, defaultEvent.createdAt!!).single()
            }
        }.await()

    override fun onEventDisplay() {
        coroutineScope.launch(Dispatchers.IO) {
            // Returning early on an empty queue avoids the remote campaign fetch below.
            val queue = defaultEventDao.getEventsInQueue().single()
            if (queue.isEmpty()) {
                return@launch
            }
            val campaignModels = campaignManager.getRemoteActiveCampaigns().single()
            defaultEventDao.getByIds(queue).single().forEach { event ->
                if (campaignModels.filter { it.campaignId == event.campaignId }.isEmpty()) {
                    return@forEach
                }
                // Tracking is updated only when displayCampaign reports success.
                if (show(event)) {
                    defaultEventDao.updateTracking(StringDecoder.decode("RGMG") + event.campaignId, true).single()
                    // This clears the whole queue, but the loop still walks the list already
                    // loaded by getByIds.
                    defaultEventDao.emptyEventQueue().single()
                    // A second tracking entry under another decoded prefix records the display
                    // time in seconds as a string.
                    defaultEventDao.updateTracking(
                        StringDecoder.decode("RGMC") + event.campaignId,
                        Calendar.getInstance().getTimeInSeconds().toString()
                    ).single()
                }
            }
        }
    }

    override suspend fun refreshEvents() {
        val lastFetchTime = defaultEventDao.getLastFetchTime().single()
        val timeSinceLastFetch = System.currentTimeMillis() - lastFetchTime
        // The elapsed time is compared in milliseconds against 43,200,000 (12 hours); the fetched
        // campaigns are not used here.
        if (timeSinceLastFetch > EVENT_REFRESH_THRESHOLD) {
            campaignManager.getRemoteActiveCampaigns().single()
        }
    }

    private suspend fun show(defaultEvent: DefaultEventModel): Boolean {
        var result = false
        val campaignForm = campaignService.getCampaignForm(defaultEvent.campaignFormId!!, ConcurrentHashMap())
        // Any Throwable from the form flow, cancellation included, makes show return false.
        val formModel = try {
            campaignForm.single()
        } catch (exception: Throwable) {
            null
        } ?: return false
        val footerLogoClickability = lorroviaInternal.footerLogoClickability
        val model = formModel.copy(
            bannerPosition = BannerPosition.getEnumFromPosition(defaultEvent.bannerPosition),
            footerLogoClickability = footerLogoClickability
        )
        lorroviaInternal.theme?.let { model.mergeTheme(it) }

        // The display runs on the main dispatcher; its Boolean is written to result and returned
        // after the switch back.
        withContext(Dispatchers.Main) { result = campaignManager.displayCampaign(model, defaultEvent.campaignId!!) }
        return result
    }

    companion object {
        private const val EVENT_REFRESH_THRESHOLD = 12 * 60 * 60 * 1000 // 12 hours
    }
}
