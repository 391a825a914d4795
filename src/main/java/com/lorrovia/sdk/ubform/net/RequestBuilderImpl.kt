/*
 * Builds each backend call as a LorroviaHttpRequest by joining a decoded endpoint prefix with a
 * decoded path and the caller's ids, then passing the URL to HttpRequestHelper with any JSON body.
 * Some paths are used as String.format templates, while others simply have the id appended. GET
 * and POST calls carry only the URL and body. PATCH calls also pass the SDK build version from
 * BuildVersionAccessor. The only state is the set of strings decoded once at construction, so the
 * methods can be called in any order.
 */
package com.lorrovia.sdk.ubform.net

import com.lorrovia.sdk.ubform.BuildVersionAccessor
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequest
import runtime.strings.StringDecoder
import org.json.JSONObject

internal class RequestBuilderImpl(
    private val buildVersionAccessor: BuildVersionAccessor,
    private val httpHelper: HttpRequestHelper
) : RequestBuilder {

    /**
     * Each request starts from one of these prefixes; the rest of the URL comes from the path
     * fields below.
     */
    private val baseEndpoint = StringDecoder.decode("RCvK")
    private val endpointPassiveFormSubmit = StringDecoder.decode("RCvo")
    private val endpointCampaignSubmit = StringDecoder.decode("RCvt")
    private val endpointTelemetry = StringDecoder.decode("RCv1")

    /**
     * Some of these paths take the id by plain concatenation, and the others are format templates.
     * Each template needs at least as many specifiers as the arguments its method passes, or
     * String.format throws.
     */
    private val pathGetPassiveForm = StringDecoder.decode("RCvL")
    private val pathGetCampaignForm = StringDecoder.decode("RCva")
    private val pathGetCampaigns = StringDecoder.decode("RCvg")
    private val pathGetCampaignInfo = StringDecoder.decode("RCvU")
    private val pathGetTargetingOptions = StringDecoder.decode("RCvd")
    private val pathPostCampaignFeedback = StringDecoder.decode("RCvh")
    private val pathPatchCampaignFeedback = StringDecoder.decode("RCvu")
    private val pathPatchCampaignViews = StringDecoder.decode("RCvH")
    private val pathGetFeatures = StringDecoder.decode("RCvc")
    private val pathPostTelemetryData = StringDecoder.decode("RCvV")

    override fun requestGetPassiveForm(formId: String): LorroviaHttpRequest {
        // The formId is appended as is, with no URL encoding, so any reserved characters reach the
        // URL unchanged.
        val url = "$baseEndpoint$pathGetPassiveForm$formId"
        return httpHelper.requestForGet(url)
    }

    override fun requestGetCampaignForm(campaignFormId: String): LorroviaHttpRequest {
        val endPoint = String.format(pathGetCampaignForm, campaignFormId)
        val url = "$baseEndpoint$endPoint"
        return httpHelper.requestForGet(url)
    }

    override fun requestGetCampaigns(appId: String): LorroviaHttpRequest {
        val endPoint = String.format(pathGetCampaigns, appId)
        val url = "$baseEndpoint$endPoint"
        return httpHelper.requestForGet(url)
    }

    override fun requestGetCampaignInfo(campaignId: String): LorroviaHttpRequest {
        val endPoint = String.format(pathGetCampaignInfo, campaignId)
        val url = "$baseEndpoint$endPoint"
        return httpHelper.requestForGet(url)
    }

    override fun requestGetAllTargetingOptions(targetingIds: List<String>): LorroviaHttpRequest {
        // The first id gets a different separator than the following ones
        val idParts = targetingIds.mapIndexed { index, id ->
            if (index == 0) StringDecoder.decode("RCvO") + id else StringDecoder.decode("RCvA") + id
        }
        val joinedIds = idParts.joinToString(separator = "")
        val url = "$baseEndpoint$pathGetTargetingOptions$joinedIds"
        return httpHelper.requestForGet(url)
    }

    override fun requestPostPassiveFormResult(payload: JSONObject): LorroviaHttpRequest {
        return httpHelper.requestForPost(endpointPassiveFormSubmit, payload)
    }

    override fun requestPostTelemetryData(appId: String, base64TelemetryData: String): LorroviaHttpRequest {
        // The telemetry payload goes into the URL template and is sent through requestForGet, so
        // there is no request body.
        val url = String.format(pathPostTelemetryData, appId, base64TelemetryData)
        val completeUrl = "$endpointTelemetry$url"
        return httpHelper.requestForGet(completeUrl)
    }

    override fun requestGetFeatures(): LorroviaHttpRequest {
        val url = "$baseEndpoint$pathGetFeatures"
        return httpHelper.requestForGet(url)
    }

    override fun requestPostCampaignSubmission(campaignId: String, payload: JSONObject): LorroviaHttpRequest {
        val url = String.format(pathPostCampaignFeedback, campaignId)
        val completeUrl = "$endpointCampaignSubmit$url"
        return httpHelper.requestForPost(completeUrl, payload)
    }

    override fun requestPatchCampaignSubmission(feedbackId: String, campaignId: String, body: JSONObject): LorroviaHttpRequest {
        // The template takes campaignId first and feedbackId second, which is the reverse of the
        // parameter order.
        val url = String.format(pathPatchCampaignFeedback, campaignId, feedbackId)
        val completeUrl = "$endpointCampaignSubmit$url"
        return httpHelper.requestForPatch(completeUrl, body, buildVersionAccessor.sdkBuildVersion)
    }

    override fun requestIncrementCampaignViews(campaignId: String, body: JSONObject): LorroviaHttpRequest {
        val url = String.format(pathPatchCampaignViews, campaignId)
        val completeUrl = "$endpointCampaignSubmit$url"
        return httpHelper.requestForPatch(completeUrl, body, buildVersionAccessor.sdkBuildVersion)
    }
}
