/*
 * Builds and sends consent receipts, downloads consent configuration over HTTP, and turns the
 * downloaded data into stored preferences and follow-up syncs. fetchOttData resolves the request
 * URL and builds a Retrofit client whose OkHttp interceptor is added by addConsentInterceptor and
 * runs interceptRequest on every call. The response reaches handleResponse or
 * processResponseAsync, and from there processResponse, which writes settings, runs migrations and
 * then calls the caller's callback. logConsentEvent assembles a receipt JSON, stores it under a
 * random id and hands the upload to WorkManager through enqueueSync. Most methods open a named
 * preference file and wrap it in DualSharedPreferences when a flag or SettingsCheck says so, then
 * read through whichever object results.
 */
package com.telnemex.sdk.core.internal.network

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.lifecycle.Observer
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import runtime.strings.StringDecoder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import sdk.consent.client.core.R
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.CompletionCallback
import com.valvatec.consent.sdk.api.ConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget
import garveRix.aZter5.bhcXJ5.jqP025.links.SdkConfig
import com.telnemex.sdk.core.api.model.ConsentResult
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader
import privacy.cmp.sdk.core.internal.BooleanUtils
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import privacy.cmp.sdk.core.internal.JsonUtils
import com.sdk.platform.privacy.core.status.AppInfoCollector
import sdk.consent.core.main.internal.sync.ConsentBannerManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BooleanChecker
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CcpaConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2
import app.privacy.sdk.core.internal.consent.SdkConfig as ConsentManager3
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CountryStateStore
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent2.ConsentSync
import app.privacy.sdk.core.internal.logging.Logger2
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import com.app.privacy.sdk.internal.storage.PreferenceStore
import com.app.privacy.sdk.internal.storage.SharedStore
import app.privacy.sdk.core.internal.storage.ConsentSettingsStore
import app.privacy.sdk.core.internal.storage.PreferencesMigrator
import app.privacy.sdk.core.internal.storage.ProfileManager
import consent.sdk.publishers.headless.gpp.GppStringHandler
import consent.sdk.publishers.headless.gpp.GppStore
import app.privacy.sdk.core.gpp.writer.CookieSync
import app.privacy.sdk.core.gpp.writer.GeoFetcher
import app.privacy.sdk.core.gpp.writer.GppConsentSync
import app.privacy.sdk.core.gpp.writer.GppManager
import app.privacy.sdk.core.gpp.writer.PolicyUpdater
import app.privacy.sdk.core.gpp.writer.ScriptInjector

/**
 * Every preference file, WorkManager instance and resource string is reached through the context
 * given here, so one instance serves both the network path and the receipt path.
 */
class ConsentSyncManager(@JvmField val context: Context) {
    /**
     * Written by fetchOttData with the resolved download URL and read back later in the same call;
     * it stays null until fetchOttData has run once.
     */
    @JvmField
    var requestUrl: String? = null

    /**
     * Shared store read by interceptRequest for header values and by processResponse for a stored
     * setting; getProfileIdentifier opens its own SharedStore instead.
     */
    @JvmField
    val preferenceStore = SharedStore(context)

    @JvmField
    val utils = ConsentPrefsUtil()

    /**
     * Static so receipt code can fill consent strings into a JSON object without holding a manager
     * instance.
     */
    companion object {
        // Replaces the consent-string element of jsonObject. The boolean preference takes
        // priority: when both flags are true, tcString is written and gppHdrString is ignored.
        // When both are false, no element is written and only a log line is produced.
        // JSONException from put propagates to the caller.
        @JvmStatic
        @Throws(JSONException::class)
        fun putConsentStrings(
            tcString: String?,
            gppHdrString: String?,
            jsonObject: JSONObject,
            isBooleanPreference: Boolean,
            isGppEnabledForSDK: Boolean
        ) {
            // Removing first matters for the third branch: without it, an element from an earlier
            // call would stay in the object when neither flag is set, because the other branches
            // overwrite it with put anyway.
            val dataElementName = StringDecoder.decode("5n5R")
            if (jsonObject.has(dataElementName)) {
                jsonObject.remove(dataElementName)
            }
            val valueFieldName = StringDecoder.decode("5n5f")
            val consentTypeFieldName = StringDecoder.decode("5n5G")
            val logMessage: String
            // Both branches build a fresh two-field object, a type marker plus the string value,
            // and store it under the same element name, so readers only need to check the type
            // field to tell the two cases apart.
            if (isBooleanPreference) {
                val dataElementObject = JSONObject()
                dataElementObject.put(consentTypeFieldName, StringDecoder.decode("5n5C"))
                dataElementObject.put(valueFieldName, tcString)
                jsonObject.put(dataElementName, dataElementObject)
                logMessage = StringDecoder.decode("5n5v") + tcString
            } else if (isGppEnabledForSDK) {
                val dataElementObject = JSONObject()
                dataElementObject.put(consentTypeFieldName, StringDecoder.decode("5n5F"))
                dataElementObject.put(valueFieldName, gppHdrString)
                jsonObject.put(dataElementName, dataElementObject)
                logMessage = StringDecoder.decode("5n5M") + gppHdrString
            } else {
                logMessage = StringDecoder.decode("5n5p")
            }
            Logger2.log(StringDecoder.decode("5n5x"), 4, logMessage)
        }
    }

    /**
     * Returns the profile id stored inside the JSON held under "OT_PROFILE_DATA", looked up as an
     * outer object and then an inner string. When that is blank, it works out whether the profile
     * is anonymous and picks an identifier type from an override JSON. If profile sync applies and
     * a synced id is stored, it returns that id instead. Every JSON error is logged and replaced
     * by the default value, so the method always returns rather than throwing.
     */
    fun getProfileIdentifier(): String? {
        val innerKey = StringDecoder.decode("5n5Z")
        val outerKey = StringDecoder.decode("5n5y")
        val logTag = StringDecoder.decode("5n5e")
        val profileStore = SharedStore(context)
        val defaultValue = StringDecoder.decode("5n52")
        var profileDataJson: JSONObject
        try {
            // A blank or unparsable stored value becomes an empty object, so the lookups below
            // find nothing and the fallback path runs.
            val profileRaw = profileStore.prefs.getString("OT_PROFILE_DATA", defaultValue)
            profileDataJson = if (!ConsentPrefsUtil.isBlank(profileRaw)) JSONObject(profileRaw) else JSONObject()
        } catch (e: JSONException) {
            Logger2.log(logTag, 6, "error while getting profile data json, err: " + e.message)
            profileDataJson = JSONObject()
        }
        var profileId: String? = defaultValue
        try {
            if (profileDataJson.has(outerKey)) {
                val profileJson = profileDataJson.getJSONObject(outerKey)
                if (profileJson.has(innerKey)) {
                    profileId = profileJson.getString(innerKey)
                }
            }
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5n5n")), logTag, 5)
            profileId = defaultValue
        }

        // Only a blank id reaches the fallback path; a stored non-blank id is returned as is at
        // the end.
        if (ConsentPrefsUtil.isBlank(profileId)) {
            val sdkParams = ConsentPrefsUtil.loadSdkParams(context).otProfileSyncParams
            // Anonymous is false when the SDK params enable sync, parseBoolean accepts syncProfile
            // and syncProfileAuth is non-blank while sync is active. Failing that,
            // shouldSyncProfile decides: it is anonymous exactly when sync is inactive. Otherwise
            // it is always anonymous. Example: syncProfile "true" with blank auth,
            // shouldSyncProfile true and isProfileSyncActive false gives true.
            val isAnonymous = if (sdkParams != null &&
                !ConsentPrefsUtil.isBlank(sdkParams.syncProfile) &&
                java.lang.Boolean.parseBoolean(sdkParams.syncProfile) &&
                !ConsentPrefsUtil.isBlank(sdkParams.syncProfileAuth) && isProfileSyncActive()
            ) {
                false
            } else if (shouldSyncProfile()) {
                !isProfileSyncActive()
            } else {
                true
            }
            // The override JSON is optional; a parse failure is logged and treated like an absent
            // value, which makes both identifier types fall back to the default.
            val syncOverrideRaw = profileStore.prefs.getString(StringDecoder.decode("5n5Q"), defaultValue)
            val syncProfileOverrideJson: JSONObject? = try {
                if (!ConsentPrefsUtil.isBlank(syncOverrideRaw)) {
                    JSONObject(syncOverrideRaw)
                } else {
                    null
                }
            } catch (e: JSONException) {
                ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5n59")), logTag, 6)
                null
            }
            var identifierType: String?
            val anonymousIdentifierType: String?
            if (!JsonUtils.isEmpty(syncProfileOverrideJson)) {
                identifierType = syncProfileOverrideJson!!.optString(StringDecoder.decode("5n53"))
                anonymousIdentifierType = syncProfileOverrideJson.optString(StringDecoder.decode("5n5q"))
            } else {
                identifierType = defaultValue
                anonymousIdentifierType = identifierType
            }
            if (isAnonymous) {
                identifierType = anonymousIdentifierType
            }
            val profileParams = ConsentPrefsUtil.loadSdkParams(context).otProfileSyncParams
            // Kotlin binds && before ||, so this reads as (the full params check with sync active)
            // or (shouldSyncProfile and sync active); the synced id is only consulted when profile
            // sync is both requested and active.
            if (profileParams != null &&
                !ConsentPrefsUtil.isBlank(profileParams.syncProfile) &&
                java.lang.Boolean.parseBoolean(profileParams.syncProfile) &&
                !ConsentPrefsUtil.isBlank(profileParams.syncProfileAuth) && isProfileSyncActive() ||
                shouldSyncProfile() && isProfileSyncActive()
            ) {
                val profileParamsRetry = ConsentPrefsUtil.loadSdkParams(context).otProfileSyncParams
                if (profileParamsRetry != null &&
                    !ConsentPrefsUtil.isBlank(profileParamsRetry.syncProfile) &&
                    java.lang.Boolean.parseBoolean(profileParamsRetry.syncProfile) &&
                    !ConsentPrefsUtil.isBlank(profileParamsRetry.syncProfileAuth) && isProfileSyncActive() ||
                    shouldSyncProfile()
                ) {
                    // A non-blank synced id wins and is returned immediately; a blank one falls
                    // through so the identifier type is returned instead.
                    profileId = profileStore.prefs.getString(StringDecoder.decode("5n5X"), defaultValue)
                    if (!ConsentPrefsUtil.isBlank(profileId)) {
                        return profileId
                    }
                }
            } else {
                MessageLogger.log(StringDecoder.decode("5n5r"), identifierType, StringDecoder.decode("5n50"), 3)
            }
            // The fallback returns the identifier type chosen above, which may itself be the
            // default value when no override was stored.
            profileId = identifierType
        }
        return profileId
    }

    /**
     * Interceptor body: it copies the outgoing request, adds four fixed headers from the arguments
     * and then optional headers from stored values and the SdkConfig. OkHttp's header() replaces
     * any existing header with the same name, so these values override whatever the caller set.
     * IOException from chain.proceed propagates to OkHttp, which reports it as a call failure.
     */
    @Throws(IOException::class)
    fun interceptRequest(
        appId: String,
        versionName: String,
        sdkKey: String,
        sdkAPIVersion: String,
        hdt: SdkConfig,
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        var requestBuilder = request.newBuilder()
            .header(StringDecoder.decode("5n5D"), appId)
            .header(StringDecoder.decode("5n5E"), versionName)
            .header(StringDecoder.decode("5n5Y"), sdkKey)
            .header(StringDecoder.decode("5n5K"), sdkAPIVersion)

        val storedValueKey = StringDecoder.decode("5n5o")
        // The contains check followed by getString with a null default means an absent key and a
        // key holding null both end up as null, which the blank check below then skips.
        val storedValue = if (preferenceStore.prefs.contains(storedValueKey)) {
            preferenceStore.prefs.getString(storedValueKey, null)
        } else {
            null
        }

        val storedValueMessage = StringDecoder.decode("5n5t") + storedValue
        val logTag = StringDecoder.decode("5n51")
        Logger2.log(logTag, 3, storedValueMessage)

        // The header is attached only for a non-blank stored value, so the request never carries
        // an empty value for it.
        if (!ConsentPrefsUtil.isBlank(storedValue)) {
            requestBuilder = requestBuilder.header(StringDecoder.decode("5n5L"), storedValue!!)
            Logger2.log(logTag, 3, StringDecoder.decode("5n5a"))
        }

        // Region and country headers come from the SdkConfig on each request, so a change to the
        // config shows up in the next request without rebuilding the client.
        if (!ConsentPrefsUtil.isBlank(hdt.getOTRegionCode())) {
            val regionCode = hdt.getOTRegionCode()
            requestBuilder = requestBuilder.header(StringDecoder.decode("5n5g"), regionCode)
        }

        if (!ConsentPrefsUtil.isBlank(hdt.getOTCountryCode())) {
            val countryCode = hdt.getOTCountryCode()
            requestBuilder = requestBuilder.header(StringDecoder.decode("5n5U"), countryCode)
        }

        val profileParams = hdt.otProfileSyncParams
        val syncHeaderName = StringDecoder.decode("5n5d")
        var syncRequestBuilder: Request.Builder

        // Java's parseBoolean accepts only "true" in any letter case, so values such as "yes" or
        // "1" take the else branch and send the disabled sync header.
        if (profileParams != null && !ConsentPrefsUtil.isBlank(profileParams.syncProfile) &&
            java.lang.Boolean.parseBoolean(profileParams.syncProfile)
        ) {
            // With sync on, the sync header gets the enabled value and each of identifier, auth,
            // tenant and group is added only when non-blank, so a partly filled config sends a
            // partial set of headers.
            syncRequestBuilder = requestBuilder.header(syncHeaderName, StringDecoder.decode("5n5h"))

            if (!ConsentPrefsUtil.isBlank(profileParams.identifier)) {
                val identifier = profileParams.identifier
                syncRequestBuilder = syncRequestBuilder.header(StringDecoder.decode("5n5u"), identifier!!)
            }

            if (!ConsentPrefsUtil.isBlank(profileParams.syncProfileAuth)) {
                val syncProfileAuth = profileParams.syncProfileAuth
                syncRequestBuilder = syncRequestBuilder.header(StringDecoder.decode("5n5H"), syncProfileAuth!!)
            }

            if (!ConsentPrefsUtil.isBlank(profileParams.tenantId)) {
                val tenantId = profileParams.tenantId
                syncRequestBuilder = syncRequestBuilder.header(StringDecoder.decode("5n5c"), tenantId!!)
            }

            if (!ConsentPrefsUtil.isBlank(profileParams.syncGroupId)) {
                val syncGroupId = profileParams.syncGroupId
                syncRequestBuilder = syncRequestBuilder.header(StringDecoder.decode("5n5V"), syncGroupId!!)
            }

            // The profile identifier comes from the instance's preferenceStore, not from the SDK
            // params, and is both sent as a header and logged.
            val profileIdentifier = preferenceStore.prefs.getString(StringDecoder.decode("5n58"), null)

            if (!ConsentPrefsUtil.isBlank(profileIdentifier)) {
                syncRequestBuilder = syncRequestBuilder.header(StringDecoder.decode("5n5O"), profileIdentifier!!)
                MessageLogger.log(StringDecoder.decode("5n5A"), profileIdentifier, logTag, 3)
            } else {
                Logger2.log(logTag, 3, StringDecoder.decode("5n5m"))
            }
        } else {
            // The sync header is sent in both branches, only with a different value, so the server
            // always receives it.
            Logger2.log(logTag, 4, StringDecoder.decode("5n5W"))
            syncRequestBuilder = requestBuilder.header(syncHeaderName, StringDecoder.decode("5n5w"))
        }

        // The rebuilt request keeps the original method and body; chain.proceed hands it to the
        // next interceptor or to the network and returns that response unchanged.
        syncRequestBuilder.method(request.method, request.body)
        return chain.proceed(syncRequestBuilder.build())
    }

    /**
     * Creates one consent receipt per call. url2 must be JSON text, which becomes the receipt body
     * and is enriched with identifier, consent strings, profile type, an analytics report and the
     * environment. The result is stored in the receipt preferences under a fresh UUID. The upload
     * to url is then queued through enqueueSync, possibly to a resolved URL with a fallback.
     * eventType 1 adds the consent strings and eventType 3 forces the anonymous flag.
     */
    fun logConsentEvent(eventType: Int, url: String, url2: String) {
        val additionalConsentKey = StringDecoder.decode("5n5J")
        val analyticsCategoryKey = StringDecoder.decode("5n5b")
        val identifierKey = StringDecoder.decode("5n5k")
        val eventName = StringDecoder.decode("5n5I")
        val receiptLogPrefix = StringDecoder.decode("5n5j")
        val identifierTypeLogPrefix = StringDecoder.decode("5n5z")
        val logTag = StringDecoder.decode("5n5T")

        Logger2.log(logTag, 4, StringDecoder.decode("5n57"))

        // A new UUID per call means receipts never overwrite each other; the same id is passed to
        // the queued work so it can find this entry.
        val receiptId = UUID.randomUUID().toString()
        val receiptPrefsName = StringDecoder.decode("5n5i")
        val preferences = context.getSharedPreferences(receiptPrefsName, 0)
        val buildPreferences = PrefsFactory.openPreferences(context, StringDecoder.decode("5n5B"))

        val isDualPreference = BoolPrefsReader.getBooleanPref(
            false,
            buildPreferences,
            StringDecoder.decode("5n5s")
        )
        val dualKey = StringDecoder.decode("5n5l")
        val defaultValue = StringDecoder.decode("5n5N")

        // When the build flag is set, reads and writes go through DualSharedPreferences built over
        // the receipt file; otherwise the plain file is used directly.
        val dualPreference: SharedPreferences? = if (isDualPreference) {
            DualSharedPreferences(
                context,
                preferences,
                preferences.getString(dualKey, defaultValue)
            )
        } else null

        val prefs = dualPreference ?: preferences

        // eventType 3 always counts as anonymous; every other type uses the same three-way rule as
        // getProfileIdentifier, so both methods agree for the same stored state.
        val isAnonymousProfile: Boolean = if (eventType != 3) {
            val profileParams = ConsentPrefsUtil.loadSdkParams(context).otProfileSyncParams
            if (profileParams != null &&
                !ConsentPrefsUtil.isBlank(profileParams.syncProfile) &&
                java.lang.Boolean.parseBoolean(profileParams.syncProfile) &&
                !ConsentPrefsUtil.isBlank(profileParams.syncProfileAuth) && isProfileSyncActive()
            ) {
                false
            } else if (shouldSyncProfile()) {
                !isProfileSyncActive()
            } else {
                true
            }
        } else true

        ConsentLogHelper.logBoolean(StringDecoder.decode("5n56"), isAnonymousProfile, logTag, 4)

        try {
            // If url2 is not valid JSON, the catch below logs it and no receipt is stored, but the
            // upload further down is still queued with this receiptId.
            val jsonObject = JSONObject(url2)

            // The identifier and anonymous flag are added only when a non-empty identifier is
            // stored; for an empty one the receipt carries neither field.
            val storedIdentifier = SharedStore(context).prefs.getString(identifierKey, defaultValue)
            if ((storedIdentifier ?: defaultValue).length > 0) {
                val identifierValue = SharedStore(context).prefs.getString(identifierKey, defaultValue)
                jsonObject.put("identifier", identifierValue ?: defaultValue)
                jsonObject.put("isAnonymous", isAnonymousProfile)
            }

            // Adds the user consent data field when the stored consent JSON enables it;
            // JSONException from that call ends this try block as well.
            addUserConsentData(jsonObject)

            if (eventType == 1) {
                val isBooleanPreference = ConsentPrefsUtil.getBooleanPreference(context)
                val preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)

                // Order of preference: "IABGPP_2_String", then "IABTCF_TCString", then the default
                // value. The string picked here is what putConsentStrings writes when the boolean
                // preference is set.
                var tcString = preferenceManager.getString("IABGPP_2_String", defaultValue)
                if (ConsentPrefsUtil.isBlank(tcString)) {
                    tcString = preferenceManager.getString("IABTCF_TCString", defaultValue)
                }
                if (ConsentPrefsUtil.isBlank(tcString)) {
                    tcString = defaultValue
                }

                val value = context.getSharedPreferences(receiptPrefsName, 0)

                // The GPP enabled flag is read through a DualSharedPreferences wrapper only when
                // ProfileManager reports its profile flag; otherwise it comes from the plain
                // receipt file.
                val prefsWrapper: SharedPreferences? = if (ProfileManager(context).isProfileFlagSet()) {
                    DualSharedPreferences(
                        context,
                        value,
                        value.getString(dualKey, defaultValue)
                    )
                } else null

                GppStore(context)
                val isGppEnabledForSDK = (prefsWrapper ?: value).getBoolean("OT_GPP_IS_ENABLED", false)

                val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                val gppHdrString = defaultPrefs.getString("IABGPP_HDR_GppString", defaultValue)

                // With the boolean preference the element carries the tcString chosen above; with
                // only GPP enabled it carries the "IABGPP_HDR_GppString" value instead.
                putConsentStrings(
                    tcString,
                    gppHdrString,
                    jsonObject,
                    isBooleanPreference,
                    isGppEnabledForSDK
                )

                val sdkIdentifier = ConsentPrefsUtil.getSdkIdentifier(context)
                jsonObject.put("syncGroup", sdkIdentifier)
                Logger2.log(logTag, 4, "Consent logging, setting syncGroupID = $sdkIdentifier")

                val additionalConsentPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                // The additional consent string is copied only when its key exists and the boolean
                // preference is true; in every other case the receipt has no "gacString".
                if (additionalConsentPrefs.contains(additionalConsentKey)) {
                    val googleTcf = additionalConsentPrefs.getString(additionalConsentKey, defaultValue)
                    if (ConsentPrefsUtil.getBooleanPreference(context)) {
                        jsonObject.put("gacString", googleTcf)
                        Logger2.log(
                            logTag,
                            4,
                            "Consent logging, setting google additional consent = $googleTcf"
                        )
                    } else {
                        Logger2.log(
                            logTag,
                            3,
                            "Consent logging for non IAB template, not setting google additional consent."
                        )
                    }
                }
            }

            // identifierType always comes from getProfileIdentifier, which may return a synced
            // profile id rather than a type when profile sync is active.
            val anonymousProfileType = getProfileIdentifier()
            Logger2.log(logTag, 4, identifierTypeLogPrefix + anonymousProfileType)
            jsonObject.put("identifierType", anonymousProfileType)

            val receiptPreferences: SharedPreferences =
                context.getSharedPreferences(receiptPrefsName, 0)

            val managerOverride: SharedPreferences? =
                if (ProfileManager(context).isProfileFlagSet()) {
                    DualSharedPreferences(
                        context,
                        receiptPreferences,
                        receiptPreferences.getString(dualKey, defaultValue)
                    )
                } else null

            val sdkPreferences = managerOverride ?: receiptPreferences

            val consentPreferenceManager = ConsentPreferenceManager(context)
            val sdkDsDataElementValue = prefs.getString("OT_DS_DATA_ELEMENT_OBJECT", defaultValue)
            val secondaryJson = consentPreferenceManager.preferenceJsonDataSecondary

            // The analytics report is filled only when the secondary preference JSON holds a
            // non-blank category; a blank interaction type is sent as "Banner - Close".
            if (secondaryJson.has(analyticsCategoryKey)) {
                val advanceAnalyticsCategory = secondaryJson.getString(analyticsCategoryKey)

                if (!ConsentPrefsUtil.isBlank(advanceAnalyticsCategory)) {
                    Logger2.log(
                        "InteractionHandler",
                        3,
                        "advanceAnalyticsCategory set by admin = $advanceAnalyticsCategory"
                    )
                    val appInfoCollector = AppInfoCollector(context)
                    val interactionType = sdkPreferences.getString("INTERACTION_TYPE", defaultValue)
                    appInfoCollector.fillReport(
                        if (ConsentPrefsUtil.isBlank(interactionType)) "Banner - Close" else interactionType,
                        consentPreferenceManager.preferenceJson.optString("countryCode"),
                        sdkDsDataElementValue,
                        jsonObject
                    )
                }
            }

            // "TEST" sets the environment field to true and "PRODUCTION" to false, both compared
            // without regard to case; any other value leaves the field absent.
            val sdkEnvironmentType = ConsentPrefsUtil.getSdkEnvironment(context)
            val isTestingEnvironment = "TEST".equals(sdkEnvironmentType, ignoreCase = true)
            val environmentKey = StringDecoder.decode("5n5S")
            if (isTestingEnvironment) {
                jsonObject.put(environmentKey, true)
            } else if ("PRODUCTION".equals(sdkEnvironmentType, ignoreCase = true)) {
                jsonObject.put(environmentKey, false)
            }

            Logger2.log(logTag, 4, receiptLogPrefix + jsonObject)
            // apply() writes in the background, so the entry may not be on disk yet when the work
            // queued below starts.
            prefs.edit().putString(receiptId, jsonObject.toString()).apply()

        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e,
                StringBuilder(StringDecoder.decode("5n5P")),
                logTag,
                4
            )
        }

        // Resolution: HtmlLoader.fetch gives an alternative URL. An empty result means the
        // original URL is used with no fallback; a non-empty one is used with a listener that
        // re-queues the original URL if that work does not succeed; a malformed URL also falls
        // back to the original.
        var updatedUrl: String
        var shouldFallBack = false
        var fallBackListener: CompletionCallback?
        try {
            val fetchedUrl = HtmlLoader.fetch(LinkTarget.CustomTabUrl(URL(url)))
            if (fetchedUrl.isEmpty()) {
                updatedUrl = url
                fallBackListener = null
            } else {
                updatedUrl = fetchedUrl
                // Retry with the original url when the resolved one fails
                fallBackListener = CompletionCallback { success ->
                    if (!success) {
                        // The retry is queued with useFallbackUrl false and no listener, so a
                        // failed fallback is not retried again and at most one extra job is queued
                        // per event.
                        enqueueSync(eventName, url, receiptId, false, null)
                    }
                }
                shouldFallBack = true
            }
        } catch (e: MalformedURLException) {
            Logger2.log(logTag, 6, StringDecoder.decode("5nR4") + e.message)
            updatedUrl = url
            fallBackListener = null
        }

        enqueueSync(eventName, updatedUrl, receiptId, shouldFallBack, fallBackListener)
    }

    /**
     * Registers an interceptor that calls interceptRequest for every request made by clients built
     * from this builder. Positions map as clientType to appId, appVersion to versionName and
     * deviceType to sdkKey. The SdkConfig is captured here but its getters are called anew on each
     * request.
     */
    fun addConsentInterceptor(
        clientType: String,
        appVersion: String,
        deviceType: String,
        hdt: SdkConfig,
        builder: OkHttpClient.Builder,
        sdkAPIVersion: String
    ) {
        builder.addInterceptor { chain ->
            interceptRequest(clientType, appVersion, deviceType, sdkAPIVersion, hdt, chain)
        }
    }

    /**
     * Queues one background upload of the receipt stored under receiptId. It runs only while a
     * network connection is available and is retried with exponential backoff starting at 10
     * seconds, so retries wait about 10, 20, then 40 seconds. enqueue returns at once; the
     * listener, when given, is the only way to learn the outcome.
     */
    fun enqueueSync(
        eventName: String,
        url: String,
        receiptId: String,
        useFallbackUrl: Boolean,
        listener: CompletionCallback?
    ) {
        // The four input values are the event name, target URL, receipt key and fallback flag;
        // ReceiptWorker runs with this Data as its input.
        val inputData = Data.Builder()
            .putString(StringDecoder.decode("5nRD"), eventName)
            .putString(StringDecoder.decode("5nRE"), url)
            .putString(StringDecoder.decode("5nRY"), receiptId)
            .putBoolean(StringDecoder.decode("5nRK"), useFallbackUrl)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(ReceiptWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(workRequest)

        if (listener != null) {
            // LiveData.observeForever must be called on the main thread, so passing a listener
            // requires calling this from the main thread. The observer is removed once the work
            // finishes. The listener gets true only for SUCCEEDED; FAILED and CANCELLED both give false.
            val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)
            workInfoLiveData.observeForever(object : Observer<WorkInfo?> {
                override fun onChanged(workInfo: WorkInfo?) {
                    if (workInfo != null) {
                        val state = workInfo.state
                        if (state.isFinished) {
                            workInfoLiveData.removeObserver(this)
                            listener.onCompletion(state == WorkInfo.State.SUCCEEDED)
                        }
                    }
                }
            })
        }
    }

    /**
     * Sends a plain GET through a fresh client with no interceptor, so none of the headers added
     * by interceptRequest are sent. On a 2xx response the body is saved on a new thread and the
     * callback is posted to the main looper. Transport errors and non-2xx statuses both end in
     * onFailure with result code 102.
     */
    fun fetchConsentData(url: String, callback: Callback2?, result: ConsentResult) {
        val requestMessage = StringDecoder.decode("5nRX") + url
        Logger2.log(StringDecoder.decode("5nRr"), 3, requestMessage)

        Retrofit.Builder()
            .baseUrl(StringDecoder.decode("5nR0"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(OkHttpClient.Builder().build())
            .build()
            .create(HttpApi::class.java)
            .get(url)
            .enqueue(object : Callback<String> {
                // Runs off the main thread. The response body is saved even when there is no
                // callback. With a callback, ConsentSync and applyPendingProfile run first, then
                // onSuccess is posted to the handler, so the caller sees the result only after
                // both have returned.
                fun handleSuccess(
                    response: retrofit2.Response<*>,
                    successCallback: Callback2?,
                    handler: Handler,
                    successResult: ConsentResult
                ) {
                    val successMessage = StringDecoder.decode("5nb")
                    val successTag = StringDecoder.decode("5nk")
                    Logger2.log(successTag, 4, successMessage)
                    ConsentHelper(context).saveResponse(context, response.body() as String?)

                    if (successCallback != null) {
                        Logger2.log(successTag, 3, StringDecoder.decode("5nI"))
                        ConsentSync(context).syncConsent()
                        ProfileManager(context).applyPendingProfile()
                        handler.post {
                            successCallback.onSuccess(successResult)
                        }
                    }
                }

                // With a callback, applyPendingProfile runs before the failure is reported;
                // without one, the failure is only logged and the pending profile is left as is.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    val failureMessage = StringDecoder.decode("5nj") + t.message
                    Logger2.log(StringDecoder.decode("5nz"), 6, failureMessage)

                    if (callback != null) {
                        ProfileManager(context).applyPendingProfile()
                        val resultDescription = StringDecoder.decode("5nT")
                        val resultName = StringDecoder.decode("5n7")
                        val resultMessage = StringDecoder.decode("5ni")
                        callback.onFailure(
                            ConsentResult(resultName, 102, resultMessage, resultDescription)
                        )
                    }
                }

                // Retrofit also calls onResponse for non-2xx statuses. Those are reported as
                // failures and nothing is saved.
                override fun onResponse(call: Call<String>, response: retrofit2.Response<String>) {
                    val responseMessage = StringDecoder.decode("5nB") + response.body()
                    Logger2.log(StringDecoder.decode("5ns"), 4, responseMessage)

                    // Network time is the gap between the request being sent and the response
                    // being received, split into whole seconds and remaining milliseconds, so 2350
                    // ms is logged as 2 s and 350 ms.
                    if (response.raw() != null) {
                        val responseDuration =
                            response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(responseDuration)
                        val milliseconds = responseDuration % 1000L
                        val timingMessage = String.format(
                            StringDecoder.decode("5nN"),
                            StringDecoder.decode("5nl"),
                            seconds,
                            milliseconds
                        )
                        Logger2.log(StringDecoder.decode("5n6"), 3, timingMessage)
                    }

                    if (!response.isSuccessful) {
                        onFailure(call, IOException("HTTP " + response.code()))
                        return
                    }

                    // Retrofit on Android calls back on the main thread, so the disk work in
                    // handleSuccess goes to a new thread, while the handler built on the main
                    // looper brings the user callback back to the main thread.
                    val mainExecutor = Handler(Looper.getMainLooper())
                    val task = Runnable { handleSuccess(response, callback, mainExecutor, result) }
                    Thread(task).start()
                }
            })
    }

    /**
     * Adds stored user consent data to jsonObject when the stored consent JSON has its enabling
     * flag set. Two lookups are needed: the consent JSON decides whether to add anything, and a
     * second key in the same preference file holds the value itself. A flag in a separate
     * preference file decides whether that value is read through DualSharedPreferences. Only put
     * can throw JSONException; a bad stored JSON is logged and treated as empty.
     */
    @Throws(JSONException::class)
    fun addUserConsentData(jsonObject: JSONObject) {
        val sdkPreference = StringDecoder.decode("5nRo")
        val sharedPreferencesSDKPreference: SharedPreferences =
            context.getSharedPreferences(sdkPreference, 0)

        val sdkWrapper = SettingsCheck.isAvailable(context)
        val dualKey = StringDecoder.decode("5nRt")
        val defaultValue = StringDecoder.decode("5nR1")
        // SettingsCheck decides whether the first read goes through DualSharedPreferences, while
        // the second read below uses a different flag, so the two reads can go through different
        // layers.
        val dualPreferenceLayer: SharedPreferences? = if (sdkWrapper) {
            val dualValue = sharedPreferencesSDKPreference.getString(dualKey, defaultValue)
            DualSharedPreferences(context, sharedPreferencesSDKPreference, dualValue)
        } else {
            null
        }
        val finalDualPreferenceLayer = dualPreferenceLayer ?: sharedPreferencesSDKPreference

        val userConsentStrings = finalDualPreferenceLayer.getString(StringDecoder.decode("5nRL"), defaultValue)

        val jsonConsent: JSONObject? = try {
            if (!ConsentPrefsUtil.isBlank(userConsentStrings)) {
                JSONObject(userConsentStrings)
            } else {
                null
            }
        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e,
                StringBuilder(StringDecoder.decode("5nRa")),
                StringDecoder.decode("5nRg"),
                6
            )
            null
        }

        val isConsentEmpty = JsonUtils.isEmpty(jsonConsent)
        val logTag = StringDecoder.decode("5nRU")
        val logMessage: String
        if (!isConsentEmpty && jsonConsent!!.optBoolean(StringDecoder.decode("5nRd"))) {
            val profilePrefMapSDKPreference: SharedPreferences =
                context.getSharedPreferences(sdkPreference, 0)
            val flagPrefsSuffix = StringDecoder.decode("5nRh")
            // The flag file name is built by joining two strings from StringDecoder, so a change
            // to either part changes which file holds the flag.
            val flagPreferences =
                context.getSharedPreferences(StringDecoder.decode("5nRu") + flagPrefsSuffix, 0)

            val interfaceInstanceSharedPreference: SharedPreferences? =
                if (BoolPrefsReader.getBooleanPref(false, flagPreferences, StringDecoder.decode("5nRH"))) {
                    val dualValue = profilePrefMapSDKPreference.getString(dualKey, defaultValue)
                    DualSharedPreferences(context, profilePrefMapSDKPreference, dualValue)
                } else {
                    null
                }

            val userConsentData = (interfaceInstanceSharedPreference ?: profilePrefMapSDKPreference)
                .getString(StringDecoder.decode("5nRc"), null)

            // A non-blank value is written and the method returns early, so the final log line is
            // written only when nothing was added.
            if (!ConsentPrefsUtil.isBlank(userConsentData)) {
                MessageLogger.log(StringDecoder.decode("5nRV"), userConsentData, logTag, 4)
                jsonObject.put(StringDecoder.decode("5nR8"), userConsentData)
                return
            }
            logMessage = StringDecoder.decode("5nRO")
        } else {
            logMessage = StringDecoder.decode("5nRA")
        }
        Logger2.log(logTag, 4, logMessage)
    }

    /**
     * Network entry point: it logs and calls processResponse with fromNetwork set to true, which
     * turns on the state reset, the settings save, the callback and the timing log there.
     */
    fun handleResponse(
        response: retrofit2.Response<String>?,
        value: String?,
        callback: Callback2?,
        handler: Handler,
        callback2: ConsentManager?
    ) {
        val handleMessage = StringDecoder.decode("5nRm")
        Logger2.log(StringDecoder.decode("5nRW"), 4, handleMessage)
        processResponse(response, value, callback, handler, callback2, true)
    }

    /**
     * Applies downloaded consent data in a fixed order. When fromNetwork is true it first resets
     * state and saves settings. Two flags are read before and after applyConsentData to detect
     * transitions that trigger migration. It then stores country and state, reads mobile data for
     * GPP, CCPA and boolean settings, and runs the follow-up updaters. It decides a stored int
     * from a stored setting, reports success and logs the timing. Each exception along the way is
     * logged and processing continues.
     */
    fun processResponse(
        response: retrofit2.Response<String>?,
        value: String?,
        callback: Callback2?,
        handler: Handler?,
        consentManager: ConsentManager?,
        fromNetwork: Boolean
    ) {
        val stateKey = StringDecoder.decode("5nRw")
        val countryKey = StringDecoder.decode("5nRJ")
        val ccpaKey = StringDecoder.decode("5nRb")
        val flagKey = StringDecoder.decode("5nRk")
        val flagPrefsName = StringDecoder.decode("5nRI")
        val logTag = StringDecoder.decode("5nRj")

        val deviceManager = ConsentManager2(context)
        val resultMessage = StringDecoder.decode("5nRz")
        val resultName = StringDecoder.decode("5nRT")
        // This result, with code 1 and the raw value as description, is what onSuccess receives at
        // the end.
        val consentResult = ConsentResult(resultName, 1, resultMessage, value)

        // Only data fresh from the network clears the saved state, resets the banner counter and
        // overwrites stored settings; cached data reapplied with fromNetwork false keeps them.
        if (fromNetwork) {
            ConsentManager3(context).resetFirstTimeFlag()
            BooleanChecker.clearSavedState(context)
            JSONObject()
            JSONObject()
            ConsentBannerManager.resetCounter(context)
            BooleanChecker.clearSavedStateFor(context, value)

            // A settings JSON that cannot be parsed is logged and processing continues with
            // whatever settings were stored before.
            val settingsStore = ConsentSettingsStore(context)
            try {
                settingsStore.saveSettingsFromJson(value)
            } catch (e: JSONException) {
                ExceptionLogger2.logException(
                    e,
                    StringBuilder(StringDecoder.decode("5nR7")),
                    StringDecoder.decode("5nRi"),
                    6
                )
            }
        }

        val sdkPreference = StringDecoder.decode("5nRB")
        val sharedPreferencesSDKPreference: SharedPreferences =
            context.getSharedPreferences(sdkPreference, 0)

        val sdkWrapper = SettingsCheck.isAvailable(context)
        val dualKey = StringDecoder.decode("5nRs")
        val defaultValue = StringDecoder.decode("5nRl")

        val dualPreferenceLayer: SharedPreferences? = if (sdkWrapper) {
            val dualValue = sharedPreferencesSDKPreference.getString(dualKey, defaultValue)
            DualSharedPreferences(context, sharedPreferencesSDKPreference, dualValue)
        } else {
            null
        }

        val sharedPrefForFirstLaunch = dualPreferenceLayer ?: sharedPreferencesSDKPreference
        val firstFlagKey = StringDecoder.decode("5nRN")
        // Snapshot taken before applyConsentData: wasFlagSet is true when either of the two flags
        // was already set, so it can be compared with isFlagSet read afterwards.
        val wasFirstFlagSet = sharedPrefForFirstLaunch.getBoolean(firstFlagKey, false)
        val secondFlagKey = StringDecoder.decode("5nR6")
        val wasFlagSet = wasFirstFlagSet ||
                (dualPreferenceLayer ?: sharedPreferencesSDKPreference).getBoolean(secondFlagKey, false)
        // The returned flag gates the final callback: onSuccess is posted below only when this
        // returns false.
        val isConsentFetched = deviceManager.applyConsentData(value, callback, consentResult, consentManager, fromNetwork)

        val currentPreferences: SharedPreferences = context.getSharedPreferences(sdkPreference, 0)
        // The file and wrapper are opened again after applyConsentData, so isFlagSet reflects what
        // that call stored.
        val finalDualPreferenceLayer: SharedPreferences? = if (SettingsCheck.isAvailable(context)) {
            val dualValue = currentPreferences.getString(dualKey, defaultValue)
            DualSharedPreferences(context, currentPreferences, dualValue)
        } else {
            null
        }

        val prefToLoad = finalDualPreferenceLayer ?: currentPreferences
        val isFlagSet = prefToLoad.getBoolean(firstFlagKey, false) ||
                prefToLoad.getBoolean(secondFlagKey, false)

        val migrationTag = StringDecoder.decode("5nRS")
        // A flag that went from unset to set triggers migrateForCountry. Example: wasFlagSet false
        // and isFlagSet true migrates; true and true does nothing here.
        if (isFlagSet && !wasFlagSet) {
            val userConsentStrings = context.getSharedPreferences(sdkPreference, 0)
                .getString(dualKey, defaultValue)

            if (userConsentStrings != null && !ConsentPrefsUtil.isBlank(userConsentStrings)) {
                val migrator = PreferencesMigrator(context)
                try {
                    migrator.migrateForCountry(userConsentStrings, true, false, false)
                } catch (e: Exception) {
                    ExceptionLogger.logException(
                        e,
                        StringBuilder(StringDecoder.decode("5nRP")),
                        migrationTag,
                        6
                    )
                }
            }
        }

        val countryLogPrefix = StringDecoder.decode("5nf4")
        try {
            // Here the wrapper depends on a string flag in a separate SharedStore, read with the
            // default "false", and not on SettingsCheck as elsewhere in this method.
            val domainPreferences = context.getSharedPreferences(sdkPreference, 0)
            val managerOverride = BooleanUtils.isTrue(
                SharedStore(context, flagPrefsName)
                    .prefs.getString(flagKey, false.toString())
            )

            val domainDualPreferences: SharedPreferences? = if (managerOverride) {
                DualSharedPreferences(
                    context,
                    domainPreferences,
                    domainPreferences.getString(dualKey, defaultValue)
                )
            } else null

            val str = (domainDualPreferences ?: domainPreferences).getString("OTT_DOMAIN_DATA", defaultValue)

            val domainObj = if (!ConsentPrefsUtil.isBlank(str)) {
                try {
                    JSONObject(str)
                } catch (e: JSONException) {
                    Logger2.log(logTag, 6, "error while returning domain data, err: " + e.message)
                    JSONObject()
                }
            } else JSONObject()

            // Country and state are saved only when both keys are present; the log line is skipped
            // when saveCountryState returns null.
            if (domainObj.has(countryKey) && domainObj.has(stateKey)) {
                val selection = CountryStateStore(context)
                    .saveCountryState(domainObj.getString(countryKey), 2, domainObj.getString(stateKey))

                if (selection != null) {
                    Logger2.log(
                        logTag,
                        4,
                        StringBuilder(countryLogPrefix).append(selection.country)
                            .append(" , region: ").append(selection.state).toString()
                    )
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(
                e,
                StringBuilder(StringDecoder.decode("5nf5")),
                StringDecoder.decode("5nfR"),
                6
            )
        }

        val mobilePreferences = context.getSharedPreferences(sdkPreference, 0)
        val sdkPreferenceProvider: SharedPreferences? = if (SettingsCheck.isAvailable(context)) {
            DualSharedPreferences(
                context,
                mobilePreferences,
                mobilePreferences.getString(dualKey, defaultValue)
            )
        } else {
            null
        }

        // Missing, blank or unparsable mobile data becomes an empty object, so the GPP,
        // boolean-setting and CCPA steps below still run and find no values.
        val mobileData: JSONObject = try {
            val json = (sdkPreferenceProvider ?: mobilePreferences).getString("OT_MOBILE_DATA", defaultValue)
            if (!ConsentPrefsUtil.isBlank(json)) {
                JSONObject(json)
            } else {
                JSONObject()
            }
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5nff")), logTag, 6)
            JSONObject()
        }

        // The GPP handler receives both the before and after flag states, so it can act on the
        // same transitions as the migrations here.
        GppStringHandler(context).applyServerConfig(mobileData, wasFlagSet, isFlagSet)

        // The reverse transition, from set to unset, runs migrateAndApply with a value read from a
        // preference file named by joining two strings; a failure is logged and processing
        // continues.
        if (!isFlagSet && wasFlagSet) {
            val migrator = PreferencesMigrator(context)
            val dualValue = context.getSharedPreferences(StringDecoder.decode("5nfG") + flagPrefsName, 0)
                .getString(dualKey, defaultValue)
            try {
                migrator.migrateAndApply(dualValue, true, true, true, false, false, false)
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder(StringDecoder.decode("5nfC")),
                    migrationTag,
                    6
                )
            }
        }

        ConsentPrefsReader.storeBooleanSetting(context, mobileData)

        try {
            // The CCPA section is applied only when present; a value that is not a JSON object is
            // logged and the stored CCPA state is left as is.
            if (mobileData.has(ccpaKey)) {
                CcpaConsentManager(context).updateFromJson(mobileData.getJSONObject(ccpaKey))
            }
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5nfv")), logTag, 5)
        }

        val storedCount = ConsentPrefsUtil.readIntPreference(context)
        // Any stored count below 1, including negative values, is stored as 0, while positive
        // counts are kept.
        if (storedCount < 1) {
            ConsentPrefsUtil.saveIntPreference(context, 0)
        }

        // These six updaters run one after another on the calling thread after the preferences
        // above have been written, so each of them reads the new settings.
        GppManager(context).updateGpp()
        GppConsentSync(context).syncConsent()
        GeoFetcher(context).fetch()
        CookieSync(context).sync()
        ScriptInjector(context).inject()
        PolicyUpdater(context).update()

        // A blank stored setting is normalised to the default value before the comparisons below.
        var storedSetting = preferenceStore.prefs.getString(StringDecoder.decode("5nfF"), defaultValue)
        if (ConsentPrefsUtil.isBlank(storedSetting)) {
            storedSetting = defaultValue
        }

        val matchesFirstSetting = StringDecoder.decode("5nfM").equals(storedSetting, ignoreCase = true)
        val storeKey = StringDecoder.decode("5nfp")
        // If the setting matches neither of the two values, the GPP string is updated and the
        // store key removed; otherwise the key is set to 1 or 0 from a boolean read through the
        // flag-selected layer.
        if (!matchesFirstSetting && !StringDecoder.decode("5nfZ").equals(storedSetting, ignoreCase = true)) {
            GppStringHandler(context).updateGppString()
            PreferenceStore(context).removeKey(storeKey)
        } else {
            val keyStore = PreferenceStore(context)
            val sharedPreferences = context.getSharedPreferences(sdkPreference, 0)
            val flagPreferences = PrefsFactory.openPreferences(context, flagPrefsName)
            val interfaceInstanceSharedPreference: SharedPreferences? =
                if (BoolPrefsReader.getBooleanPref(false, flagPreferences, flagKey)) {
                    DualSharedPreferences(
                        context,
                        sharedPreferences,
                        sharedPreferences.getString(dualKey, defaultValue)
                    )
                } else {
                    null
                }
            val catchAllProfile = interfaceInstanceSharedPreference ?: sharedPreferences
            keyStore.putInt(
                storeKey,
                if (catchAllProfile.getBoolean(StringDecoder.decode("5nfy"), false)) 1 else 0
            )
        }

        // The callback fires only for network data that applyConsentData did not report as
        // fetched; ConsentSync and applyPendingProfile run before onSuccess is posted. A null
        // handler means nothing is posted.
        if (fromNetwork && !isConsentFetched && callback != null) {
            ConsentSync(context).syncConsent()
            ProfileManager(context).applyPendingProfile()
            handler?.post {
                callback.onSuccess(consentResult)
            }
        }

        if (fromNetwork && response != null && response.raw() != null) {
            // Measured from request send to now, so unlike the timing in fetchConsentData this
            // includes all the processing above.
            val elapsed = System.currentTimeMillis() - response.raw().sentRequestAtMillis
            val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
            val milliseconds = elapsed % 1000L
            Logger2.log(
                logTag,
                3,
                String.format(StringDecoder.decode("5nf2"), StringDecoder.decode("5nfe"), seconds, milliseconds)
            )
        }
    }

    /**
     * Runs handleResponse on a new thread so the preference and JSON work stays off the caller's
     * thread; callbacks come back through a handler on the main looper.
     */
    fun processResponseAsync(
        response: retrofit2.Response<String>?,
        value: String?,
        callback: Callback2?,
        callback2: ConsentManager?
    ) {
        val mainExecutor = Handler(Looper.getMainLooper())
        val task = Runnable {
            handleResponse(response, value, callback, mainExecutor, callback2)
        }
        Thread(task).start()
    }

    /**
     * Resolves the download URL, either consentUrl or one built from the selector in value, and
     * stores it in requestUrl. It picks the API version, builds a Retrofit client with the header
     * interceptor, and posts to the URL that HtmlLoader resolves, falling back to requestUrl. The
     * ResponseHandler receives the chosen callback, a RetryListener when an alternative URL was
     * found or the FailureForwarder otherwise. A malformed URL ends with onFailure and result code
     * 3.
     */
    fun fetchOttData(
        callback: Callback2?,
        callback2: ConsentManager?,
        ottProdDomain: String,
        region: String,
        entity: String,
        value: String?,
        consentUrl: String?
    ) {
        val sdkConfig = ConsentPrefsUtil.loadSdkParams(context)
        val isUrlBlank = ConsentPrefsUtil.isBlank(consentUrl)
        val defaultValue = StringDecoder.decode("5nR5")

        val resolvedUrl: String?
        if (isUrlBlank) {
            val urlBuilder = StringBuilder(StringDecoder.decode("5nRR"))
            val selector = value ?: defaultValue
            val isSelectorBlank = ConsentPrefsUtil.isBlank(selector)
            var pathPart = StringDecoder.decode("5nRf")
            if (!isSelectorBlank) {
                val trim = selector.trim()
                if (!ConsentPrefsUtil.isBlank(trim)) {
                    if (StringDecoder.decode("5nRG") == trim) {
                        pathPart = StringDecoder.decode("5nRC")
                    }
                    if (StringDecoder.decode("5nRv") == trim) {
                        pathPart = StringDecoder.decode("5nRF")
                    }
                }
            }
            resolvedUrl = urlBuilder.append(pathPart).append(StringDecoder.decode("5nRM")).toString()
        } else {
            resolvedUrl = consentUrl
        }

        requestUrl = resolvedUrl
        val okHttpClient = OkHttpClient.Builder()
        val versionName = context.getString(R.string.ot_sdk_version_name)
        var sdkAPIVersion = sdkConfig.getOTSdkAPIVersion()
        val isVersionBlank = ConsentPrefsUtil.isBlank(sdkAPIVersion)
        val logTag = StringDecoder.decode("5nRp")

        // A non-blank configured API version that differs from the resource version name is kept
        // and only logged as a warning; a blank or matching one is replaced by the resource
        // version name.
        if (!isVersionBlank && versionName != sdkAPIVersion) {
            Logger2.log(
                StringDecoder.decode("5nRZ"),
                5,
                StringDecoder.decode("5nRx")
            )
        } else {
            MessageLogger.log(StringDecoder.decode("5nRy"), versionName, logTag, 4)
            sdkAPIVersion = versionName
        }

        // The interceptor is added before build() below, so every request of this client carries
        // the SDK headers.
        addConsentInterceptor(ottProdDomain, region, entity, sdkConfig, okHttpClient, sdkAPIVersion)

        val cmpApi = Retrofit.Builder()
            .baseUrl(StringDecoder.decode("5nRe"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClient.build())
            .build()
            .create(HttpApi::class.java)

        val separator = StringDecoder.decode("5nRn")
        val regionSeparator = StringDecoder.decode("5nRQ")
        Logger2.log(
            logTag,
            3,
            StringBuilder(StringDecoder.decode("5nR2")).append(ottProdDomain)
                .append(separator).append(region).append(separator).append(entity)
                .append(regionSeparator).append(sdkConfig.getOTCountryCode())
                .append(regionSeparator).append(sdkConfig.getOTRegionCode())
                .append(separator).append(sdkAPIVersion).append(StringDecoder.decode("5nR9"))
                .append(sdkConfig.otProfileSyncParams?.toString())
                .toString()
        )

        try {
            // FailureForwarder is the default callback. When HtmlLoader returns an alternative URL
            // it is swapped for a RetryListener, which is given the API, the version and this
            // FailureForwarder.
            val failureForwarder = FailureForwarder(this, callback)
            var consentCallback2: Callback2? = failureForwarder

            val currentUrl = requestUrl
            val url = URL(currentUrl)
            var tempUrl = HtmlLoader.fetch(LinkTarget.BrowserUrl(url))
            if (!tempUrl.isEmpty()) {
                consentCallback2 = RetryListener(this, callback, cmpApi, sdkAPIVersion, failureForwarder, callback2)
            } else {
                // With no alternative URL, the request goes to requestUrl itself, and orEmpty
                // turns a null into an empty string.
                tempUrl = requestUrl.orEmpty()
            }

            Logger2.log(logTag, 4, "Requesting OTT data from : $tempUrl")
            Logger2.log(logTag, 4, " OTT data Download : Download OTT data started")
            cmpApi.postEmpty(tempUrl).enqueue(
                ResponseHandler(
                    this,
                    sdkAPIVersion,
                    consentCallback2,
                    callback2
                )
            )
        } catch (e: MalformedURLException) {
            Logger2.log(logTag, 6, StringDecoder.decode("5nR3") + e.message)

            val errorMessage = context.resources.getString(R.string.err_ott_callback_failure)

            // The failure result carries code 3 and a message from the app's resources; with no
            // callback the error is only logged.
            val consentResult = ConsentResult(StringDecoder.decode("5nRq"), 3, errorMessage, defaultValue)
            if (callback != null) {
                callback.onFailure(consentResult)
            }
        }
    }

    /**
     * Returns the boolean field of an override JSON kept in a named preference file, read through
     * DualSharedPreferences when SettingsCheck allows it. A missing, blank, unparsable or empty
     * JSON gives false, as does an absent field, since optBoolean defaults to false.
     */
    fun shouldSyncProfile(): Boolean {
        val prefsName = StringDecoder.decode("5nfn")
        val value = context.getSharedPreferences(prefsName, 0)
        val sdkWrapper = SettingsCheck.isAvailable(context)
        val defaultValue = StringDecoder.decode("5nfQ")
        var overrideJson: JSONObject? = null

        val dualPreferenceLayer: SharedPreferences? = if (sdkWrapper) {
            val dualValue = value.getString(StringDecoder.decode("5nf9"), defaultValue)
            DualSharedPreferences(context, value, dualValue)
        } else {
            null
        }

        val sharedPreference = dualPreferenceLayer ?: value
        val str = sharedPreference.getString(StringDecoder.decode("5nf3"), defaultValue)

        try {
            if (!ConsentPrefsUtil.isBlank(str)) {
                overrideJson = JSONObject(str)
            }
        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e,
                StringBuilder(StringDecoder.decode("5nfq")),
                StringDecoder.decode("5nfX"),
                6
            )
        }

        return if (!JsonUtils.isEmpty(overrideJson)) {
            overrideJson!!.optBoolean(StringDecoder.decode("5nfr"))
        } else {
            false
        }
    }

    /**
     * Reads a sync mode string and an interval from the SDK preferences, through
     * DualSharedPreferences when SettingsCheck allows it. A blank mode gives false and a missing
     * interval counts as 1. Examples: "true" with interval 5 gives true, "true" with 1 gives
     * false, and "false" with any interval gives false.
     */
    fun isProfileSyncActive(): Boolean {
        val sdkPreference = StringDecoder.decode("5nf0")
        var isActive = false
        val sdkPreferenceProvider = context.getSharedPreferences(sdkPreference, 0)

        val dualPreferenceLayer: SharedPreferences? = if (SettingsCheck.isAvailable(context)) {
            val dualValue = sdkPreferenceProvider.getString(
                StringDecoder.decode("5nfD"),
                StringDecoder.decode("5nfE")
            )
            DualSharedPreferences(context, sdkPreferenceProvider, dualValue)
        } else {
            null
        }
        val catchAllProfileSDKPreference = dualPreferenceLayer ?: sdkPreferenceProvider

        val syncModeString = catchAllProfileSDKPreference.getString(StringDecoder.decode("5nfY"), null)

        if (!ConsentPrefsUtil.isBlank(syncModeString)) {
            // parseBoolean treats anything other than "true" in any letter case as false, so an
            // unexpected mode string disables sync.
            val syncModeEnabled = java.lang.Boolean.parseBoolean(syncModeString)
            val syncInterval = catchAllProfileSDKPreference.getInt(StringDecoder.decode("5nfK"), 1)
            // Active only when enabled with an interval other than 1
            if (!syncModeEnabled || syncInterval != 1) {
                isActive = syncModeEnabled
            }
        }

        return isActive
    }
}
