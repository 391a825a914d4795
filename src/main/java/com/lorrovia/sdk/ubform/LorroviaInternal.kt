package com.lorrovia.sdk.ubform

import android.app.Application
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.lorrovia.sdk.ubform.db.UbDatabase
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDaoImpl
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventQueueTable
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventTable
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventTrackingTable
import com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher.DefaultEventDispatcher
import com.lorrovia.sdk.ubform.eventengine.defaultevents.engine.DefaultEventEngine
import com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers.AppCrashed
import com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers.AppStateChanged
import com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers.SystemEventTracker
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.factory.EvaluationDataFactory
import com.lorrovia.sdk.ubform.net.RequestBuilderImpl
import com.lorrovia.sdk.ubform.net.http.HttpRequestHelper
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpListener
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpRequest
import com.lorrovia.sdk.ubform.net.http.UbInternalClient
import com.lorrovia.sdk.ubform.net.http.UbRequestAdapter
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.sdk.form.FormModel
import java.util.Collections
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Settings the host app gives the SDK, read when a form is shown.
 */
internal interface LorroviaInternalInterface {
    val theme: Map<String, Any?>?
    val footerLogoClickability: Boolean
}

internal class LorroviaInternal private constructor() : LorroviaInternalInterface {

    override var theme: Map<String, Any?>? = null

    override var footerLogoClickability: Boolean = true

    /** The queue the SDK's requests go through; Volley's own for the application when none is set before the first request. */
    var requestQueue: RequestQueue? = null

    /** Shows a campaign's form and tells whether it was shown; the host sets it. */
    var display: (FormModel, String) -> Boolean = { _, _ -> false }

    /** The custom variables the host app has set, which campaign rules compare. */
    val customVariables: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap())

    /**
     * Creates the default-event engine with its trackers, database, client and dispatcher, and starts it:
     * from then on the app's launches, exits and crashes are evaluated against the stored campaigns of [appId].
     */
    fun launch(application: Application, appId: String) {
        val scope = CoroutineScope(SupervisorJob() + CoroutineExceptionHandler { _, e -> Logger.logError(e.toString()) })
        val appStateChanged = AppStateChanged()
        application.registerActivityLifecycleCallbacks(appStateChanged)
        application.registerComponentCallbacks(appStateChanged)
        val systemEventTracker = SystemEventTracker(appStateChanged, AppCrashed())
        val tables = listOf(DefaultEventTable(), DefaultEventTrackingTable(), DefaultEventQueueTable())
        val dao = DefaultEventDaoImpl(UbDatabase(application, tables).writableDatabase)
        val client = object : LorroviaHttpClient {
            private val client by lazy { UbInternalClient(requestQueue ?: Volley.newRequestQueue(application), UbRequestAdapter()) }

            override fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener) = client.execute(request, listener)
        }
        val requestBuilder = RequestBuilderImpl(BuildVersionAccessor(SDK_BUILD_VERSION), HttpRequestHelper(HashMap(), VERSION_HEADER))
        val campaignManager = CampaignManager(client, requestBuilder, dao, appId) { model, campaignId -> display(model, campaignId) }
        val dispatcher = DefaultEventDispatcher(CampaignService(client, requestBuilder), campaignManager, scope, dao, this)
        val appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        DefaultEventEngine(systemEventTracker, EvaluationDataFactory(dao, appVersion, customVariables), dao, dispatcher, scope).initialize()
        systemEventTracker.initialize()
    }

    companion object {
        private const val SDK_BUILD_VERSION = "1.0"
        private const val VERSION_HEADER = "X-SDK-Version"

        private val lorroviaInternal by lazy { LorroviaInternal() }

        @JvmStatic
        fun getInstance(): LorroviaInternal = lorroviaInternal
    }
}
