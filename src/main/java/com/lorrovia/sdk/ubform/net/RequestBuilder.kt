package com.lorrovia.sdk.ubform.net

import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequest
import org.json.JSONObject

internal interface RequestBuilder {

    fun requestGetPassiveForm(formId: String): LorroviaHttpRequest

    fun requestGetCampaignForm(campaignFormId: String): LorroviaHttpRequest

    fun requestGetCampaigns(appId: String): LorroviaHttpRequest

    fun requestGetCampaignInfo(campaignId: String): LorroviaHttpRequest

    fun requestGetAllTargetingOptions(targetingIds: List<String>): LorroviaHttpRequest

    fun requestPostPassiveFormResult(payload: JSONObject): LorroviaHttpRequest

    fun requestPostTelemetryData(appId: String, base64TelemetryData: String): LorroviaHttpRequest

    fun requestGetFeatures(): LorroviaHttpRequest

    fun requestPostCampaignSubmission(campaignId: String, payload: JSONObject): LorroviaHttpRequest

    fun requestPatchCampaignSubmission(feedbackId: String, campaignId: String, body: JSONObject): LorroviaHttpRequest

    fun requestIncrementCampaignViews(campaignId: String, body: JSONObject): LorroviaHttpRequest
}
