package com.lorrovia.sdk.ubform.sdk.campaign

import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.ModuleFactory
import com.lorrovia.sdk.ubform.net.RequestBuilder
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.responseBody
import com.lorrovia.sdk.ubform.sdk.form.FormModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import org.json.JSONArray

/**
 * Fetches the app's active campaigns, keeps their default events in the database and shows campaign forms.
 *
 * @property display shows a form for a campaign on the main thread and tells whether it was shown
 */
internal class CampaignManager(
    private val client: LorroviaHttpClient,
    private val requestBuilder: RequestBuilder,
    private val dao: DefaultEventDao,
    private val appId: String,
    private val display: (FormModel, String) -> Boolean
) {

    /**
     * The active campaigns with their default events; each fetch replaces the stored default events and the
     * last fetch time. Fields are read under the names of [DefaultEventModel].
     */
    fun getRemoteActiveCampaigns(): Flow<List<DefaultEventModel>> =
        client.responseBody(requestBuilder.requestGetCampaigns(appId)).map { body ->
            val campaigns = JSONArray(body)
            val defaultEvents = (0 until campaigns.length()).map { index ->
                val campaign = campaigns.getJSONObject(index)
                DefaultEventModel(
                    campaignId = campaign.optString("campaignId"),
                    campaignFormId = campaign.optString("campaignFormId"),
                    lastModifiedTime = campaign.optLong("lastModifiedTime"),
                    createdAt = campaign.optString("createdAt"),
                    modules = ModuleFactory.create(campaign.optJSONArray("modules") ?: JSONArray()),
                    targetingId = campaign.optString("targetingId"),
                    resetDuration = campaign.optLong("resetDuration"),
                    bannerPosition = campaign.optString("bannerPosition")
                )
            }
            dao.refreshAll(defaultEvents).single()
            dao.updatesLastFetchTime().single()
            defaultEvents
        }

    fun displayCampaign(model: FormModel, campaignId: String): Boolean = display(model, campaignId)
}
