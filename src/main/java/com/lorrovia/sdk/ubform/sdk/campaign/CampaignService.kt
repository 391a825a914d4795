package com.lorrovia.sdk.ubform.sdk.campaign

import com.lorrovia.sdk.ubform.net.RequestBuilder
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.responseBody
import com.lorrovia.sdk.ubform.sdk.form.FormModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal class CampaignService(
    private val client: LorroviaHttpClient,
    private val requestBuilder: RequestBuilder
) {

    /**
     * Loads a campaign's form from the server.
     *
     * @param customVariables the custom variables the form is shown with
     */
    fun getCampaignForm(campaignFormId: String, customVariables: ConcurrentHashMap<String, Any>): Flow<FormModel> =
        client.responseBody(requestBuilder.requestGetCampaignForm(campaignFormId))
            .map { FormModel(JSONObject(it), customVariables) }
}
