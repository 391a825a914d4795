/*
 * ConsentManager is the public entry point of the consent SDK. It starts the SDK by checking the
 * domain parameters, running preference upgrades and resolving profile state, then either
 * downloads data or activates a cached default profile. Its other methods read stored JSON from
 * SharedPreferences, show or dismiss the fragment-based consent screens, and record consent
 * changes through helper stores. Three mutable fields (consentStore, ucpHandler and
 * vendorListUtils) hold in-memory views of stored data, and reInitiateLocalVariable rebuilds all
 * three after any step that changes storage. Most UI and purpose-status methods do nothing, or
 * return -1, until a start call has stored non-blank data in ConsentPreferenceManager.
 */
package com.valvatec.consent.sdk.api

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.runBlocking

import runtime.strings.StringDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.valvatec.consent.sdk.R
import app.sdk.core.common.UI.model.Info
import app.sdk.core.common.UI.model.OtConfigLoader
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.AppStartupHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentDialogLauncher
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentInitializer
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.DialogShowObserver
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.AgeGateDialogFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.BannerFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.FilterDialogFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PreferenceCenterDialog
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentPreferencesFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PurposeFilterSheet
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.SdkListFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.CookieGroup
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.VendorListDialogFragment
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog
import privacy.consent.sdk.core.UI.util.DialogUtils
import privacy.cmp.sdk.core.api.model.BannerError
import garveRix.aZter5.bhcXJ5.jqP025.links.GeoLocation
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import garveRix.aZter5.bhcXJ5.jqP025.links.ProfileRenameRequest
import garveRix.aZter5.bhcXJ5.jqP025.links.ProfileSyncParams
import garveRix.aZter5.bhcXJ5.jqP025.links.SdkCache
import garveRix.aZter5.bhcXJ5.jqP025.links.SdkConfig
import garveRix.aZter5.bhcXJ5.jqP025.links.UxParams
import com.telnemex.sdk.core.api.model.ConsentResult
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.CompletionListener
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener
import com.valvatec.consent.sdk.api.vendor.PreferenceView
import garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper
import com.valvatec.consent.sdk.consent.model.ConsentType
import com.valvatec.consent.sdk.consent.model.GoogleConsentData
import com.valvatec.consent.sdk.consent.model.SdkStatus
import garveRix.aZter5.bhcXJ5.jqP025.nt3jW3.checks.CheckContext
import privacy.cmp.sdk.core.internal.BooleanUtils
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import privacy.cmp.sdk.core.internal.JsonUtils
import sdk.consent.core.main.internal.sync.ConsentBannerManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.AppBroadcaster
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CcpaConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentJsBuilder
import com.valvatec.consent.sdk.engine.consent.ConsentLogStore
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentRecorder
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.CountryStateStore
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentJsonUtils
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent2.ConsentSync
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory
import app.privacy.sdk.core.internal.consent.SdkConfig as PurposeConsentStore
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager as SdkListConsentManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentDataManager as UcpPurposeBuilder
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger
import com.valvatec.consent.sdk.engine.consent.VendorDetailsBuilder
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import com.valvatec.consent.sdk.engine.logging.SdkLogger
import sdk.consent.publishers.core.internal.upgrade.PreferenceMigrator
import app.privacy.sdk.core.internal.storage.ProfileManager
import app.privacy.sdk.core.internal.storage.ConsentSettingsStore
import com.sdk.platform.privacy.core.status.AppInfoCollector
import com.sdk.platform.privacy.core.status.StatusResolver
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import com.app.privacy.sdk.internal.storage.SharedStore
import com.telnemex.sdk.core.internal.network.ConsentSyncManager
import com.telnemex.sdk.core.internal.network.ReceiptConfigApplier

/**
 * Building an instance already reads SharedPreferences: the vendorListUtils initializer calls
 * getVendorListData three times. The purpose and UCP stores are also created here, so construction
 * is not free on the calling thread.
 */
class ConsentManager(context: Context) {
    /**
     * Passed unchanged to ProfileManager.deleteProfile, ProfileManager.switchProfile and
     * ConsentSyncManager.fetchOttData. setEnvironment also persists it, while a direct assignment
     * to this field only changes memory.
     */
    @JvmField
    var environment: String? = null

    /**
     * Passed alongside environment to the same profile and fetch calls. setFetchDataURL only
     * assigns it and never persists it, so a new ConsentManager starts with null here.
     */
    @JvmField
    var fetchDataUrl: String? = null

    /**
     * Only the application context is kept, so an Activity passed to the constructor is not
     * retained. It must be declared before the initializers below because they read this.context,
     * and Kotlin runs property initializers in declaration order.
     */
    @JvmField
    val context: Context = context.applicationContext

    /**
     * reInitiateLocalVariable replaces this object, so any reference to it obtained earlier keeps
     * pointing at the old instance and its stale view of storage.
     */
    @JvmField
    var consentStore = PurposeConsentStore(this.context)

    /**
     * The initializer reads three stored vendor lists: the no-argument getVendorListData and two
     * keyed lookups. reInitVendorArray repeats the same construction, so the two places must stay
     * in step when list types change.
     */
    @JvmField
    var vendorListUtils = PreferenceView(
        getVendorListData(),
        getVendorListData(StringDecoder.decode("5r2")),
        getVendorListData(StringDecoder.decode("5rn"))
    )

    /**
     * One dispatcher is shared by this manager and every UI fragment it launches. addEventListener
     * replaces the dispatcher's contents instead of appending, so it holds at most one listener at
     * a time.
     */
    @JvmField
    val eventListeners = EventDispatcher()

    /**
     * Like consentStore, this is reassigned by reInitiateLocalVariable. getUcpHandler therefore
     * returns whichever instance is current at the moment of the call.
     */
    @JvmField
    var ucpHandler = ConsentStore(this.context)

    /**
     * Shows the banner through AppStartupHelper only once downloaded data is present, meaning the
     * JSON string in ConsentPreferenceManager is non-blank. It always passes reason code 110 and
     * does not consult showBannerReason, so the banner appears even when shouldShowBanner would be
     * false.
     */
    fun showBannerDialog(
        activity: FragmentActivity, pcLogoProvider: PcLogoProvider?
    ) {
        if (!ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())) {
            AppStartupHelper.showStartupDialog(
                activity, eventListeners, pcLogoProvider,
                BannerError(110, BannerError.getResponseMessage(110)),
                this
            )
        } else {
            // When no data has been stored yet, nothing is shown and the caller gets no callback;
            // the only trace is this error log.
            val message = context.getString(R.string.str_ot_renderui_error_msg)
            SdkLogger.log(StringDecoder.decode("5rQ"), Log.ERROR, message)
        }
    }

    /**
     * This is the shared body of both startSDK overloads. It may block in loadData through
     * runBlocking, which is why InterruptedException is declared. Its result is reported through
     * callback.onSuccess or callback.onFailure, not through a return value.
     */
    @Throws(InterruptedException::class)
    fun startSdkInternal(
        domainIdentifier: String?, domainUrl: String?, languageCode: String?,
        sdkConfiguration: SdkConfig?, loadFromCache: Boolean, callback: Callback2
    ) {
        // If either the domain identifier or the URL is blank, the callback fails with code 4 and
        // the method returns before any migration, preference write or profile change happens.
        val isDomainBlank = ConsentPrefsUtil.isBlank(domainIdentifier)
        val logTag = StringDecoder.decode("5r9")
        val emptyValue = StringDecoder.decode("5r3")
        // Check for valid domain identifier and URL
        if (isDomainBlank || ConsentPrefsUtil.isBlank(domainUrl)) {
            SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rq"))
            val message = context.resources.getString(R.string.err_ott_empty_parameters)
            val status = StringDecoder.decode("5rX")
            // The failure result carries a decoded status, code 4, the localized empty-parameter
            // message and a decoded empty data value.
            callback.onFailure(ConsentResult(status, 4, message, emptyValue))
            return
        }

        // Run version upgrades
        PreferenceMigrator(context).runVersionUpgrades()
        // A single ConsentPreferenceManager is reused for both the profile decision and the save.
        // This keeps the read and the write on the same instance.
        val preferenceManager = ConsentPreferenceManager(context)

        // Determine the correct prefsValue based on profile state
        val prefsValue = determineProfilePrefsUpdate(context, preferenceManager, sdkConfiguration)
        // The value returned by determineProfilePrefsUpdate is always written, including its
        // default when none of the profile-sync conditions apply.
        preferenceManager.saveStringValue(prefsValue)

        // Save profile IDs
        ConsentPrefsUtil.saveProfileIds(context, domainIdentifier, domainUrl, languageCode, this)

        // Set up multi-profile configuration if needed
        val profileManager = ProfileManager(context)
        // The multi-profile branch is taken only when a current profile id exists and at least one
        // profile is counted; otherwise the default path below runs.
        if (!ConsentPrefsUtil.isBlank(profileManager.getCurrentProfileId()) && profileManager.getProfileCount() != 0) {
            // setMultiProfileConfig returns false only after it has already called
            // callback.onFailure with code 8. Returning here stops a second callback and skips
            // loading data.
            if (!setMultiProfileConfig(sdkConfiguration, callback, profileManager)) {
                return
            }
        } else {
            // For default scenario
            SdkLogger.log(StringDecoder.decode("5rg"), Log.DEBUG, StringDecoder.decode("5rU"))
            // The migration step runs only when compareProfileState returns a non-negative value
            // and the profile flag is still unset. markMigrationComplete happens after the first
            // log, and the in-memory stores are rebuilt after the second.
            if (profileManager.compareProfileState(profileManager.getProfileSyncIdentifier(sdkConfiguration)) >= 0 &&
                !profileManager.isProfileFlagSet()
            ) {
                val message = StringDecoder.decode("5rd")
                val migrationTag = StringDecoder.decode("5rh")
                SdkLogger.log(migrationTag, Log.DEBUG, message)
                ProfileManager(context).markMigrationComplete()
                SdkLogger.log(migrationTag, Log.DEBUG, StringDecoder.decode("5ru"))
                // This rebuilds consentStore, ucpHandler and vendorListUtils, so later calls read
                // what the migration left in storage and not what was loaded at construction.
                reInitiateLocalVariable()
            }
        }

        // Save SDK parameters
        ConsentPrefsUtil.saveSdkParams(context, sdkConfiguration, loadFromCache)
        ConsentPrefsUtil.logNightModeState(context)

        // loadFromCache false goes to the network check and loadData. True skips the network
        // entirely and tries to activate the stored default profile.
        if (!loadFromCache) {
            // Check for network availability and load data accordingly
            val activeNetworkInfo: NetworkInfo? =
                (context.getSystemService(StringDecoder.decode("5rH")) as ConnectivityManager).activeNetworkInfo
            // A null activeNetworkInfo counts as offline. A connection that is still being set up
            // counts as available, so loadData may try a fetch that later fails.
            val isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
            val networkMessage = StringDecoder.decode("5rc")
            ConsentLogHelper.logBoolean(networkMessage, isNetworkAvailable, StringDecoder.decode("5rV"), Log.INFO)
            // Null domain id, URL and language code cannot reach here for the id and URL, since
            // blank values returned early. The language code may still be null and loadData turns
            // it into an empty string.
            loadData(domainIdentifier, domainUrl, languageCode, callback, isNetworkAvailable)
        } else {
            SdkLogger.log(logTag, Log.INFO, StringDecoder.decode("5r8"))
            // The in-memory stores are rebuilt only when activateDefaultProfile reports true; on
            // false the stores keep their previous contents.
            if (ProfileManager(context).activateDefaultProfile(this, callback)) {
                reInitiateLocalVariable()
            }
        }
    }

    /**
     * Determines the appropriate profile preference update based on the provided SDK configuration.
     *
     * @param context The application context.
     * @param preferenceManager The consent preference manager.
     * @param sdkConfiguration The SDK configuration.
     * @return A string representing the profile preference update.
     */
    private fun determineProfilePrefsUpdate(
        context: Context,
        preferenceManager: ConsentPreferenceManager,
        sdkConfiguration: SdkConfig?
    ): String {
        // This decoded default is returned unchanged unless every guard below passes: the
        // configuration is non-null, createProfile is true, sync params exist with syncProfile
        // true and a non-blank auth value, and the identifier is non-blank.
        var prefsUpdate = StringDecoder.decode("5rr")

        if (sdkConfiguration != null && BooleanUtils.isTrue(sdkConfiguration.createProfile)) {
            val paramsObj: ProfileSyncParams? = sdkConfiguration.otProfileSyncParams
            if (paramsObj != null &&
                BooleanUtils.isTrue(paramsObj.syncProfile) &&
                !ConsentPrefsUtil.isBlank(paramsObj.syncProfileAuth)
            ) {
                val latestProfileId = paramsObj.identifier
                if (!ConsentPrefsUtil.isBlank(latestProfileId)) {
                    // Access SharedPreferences
                    val prefsName = StringDecoder.decode("5r0")
                    // Both handles use the same file name, and Android returns one shared
                    // SharedPreferences instance per name, so sharedPreferences and
                    // commonProfilePreferences read the same data.
                    val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    val commonProfilePreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    // The dual-preference flag defaults to false. When it is true, reads below go
                    // through DualSharedPreferences keyed by the stored app name; otherwise they
                    // go straight to the base file.
                    val isDualPreferenceAllowed = BoolPrefsReader.getBooleanPref(
                        false,
                        commonProfilePreferences,
                        StringDecoder.decode("5rD")
                    )
                    val profileIdKey = StringDecoder.decode("5rE")
                    val globalSharedPreferences: SharedPreferences = if (isDualPreferenceAllowed) {
                        val appName = sharedPreferences.getString(profileIdKey, StringDecoder.decode("5r3"))
                        DualSharedPreferences(context, sharedPreferences, appName)
                    } else {
                        sharedPreferences
                    }

                    // lastProfileId defaults to null, while currentProfileId defaults to a decoded
                    // value. The isBlank checks below guard both cases.
                    val lastProfileId = globalSharedPreferences.getString(StringDecoder.decode("5rY"), null)
                    val currentProfileId = globalSharedPreferences.getString(
                        profileIdKey,
                        StringDecoder.decode("5r3")
                    )
                    // The migration timestamp defaults to the current prefsUpdate value. A stored
                    // value that is non-blank but not a number makes Long.parseLong throw
                    // NumberFormatException, which nothing here catches.
                    val lastProfileMigration = preferenceManager.store.getPrefs().getString(
                        StringDecoder.decode("5rK"),
                        prefsUpdate
                    )
                    val migrationTime = if (!ConsentPrefsUtil.isBlank(lastProfileMigration)) {
                        java.lang.Long.parseLong(lastProfileMigration)
                    } else {
                        0L
                    }

                    // This is true only when a migration time is recorded, the current and last
                    // ids are both set and equal ignoring case, and the incoming id differs from
                    // them. Example: current "A", last "a", latest "B" gives true, and the second
                    // decoded value is chosen.
                    val isProfileMigrationForMissingAccount =
                        migrationTime > 0 && !ConsentPrefsUtil.isBlank(currentProfileId) && currentProfileId != null &&
                                !ConsentPrefsUtil.isBlank(lastProfileId) &&
                                currentProfileId.equals(lastProfileId, ignoreCase = true) &&
                                !latestProfileId.equals(lastProfileId, ignoreCase = true)

                    if (isProfileMigrationForMissingAccount) {
                        prefsUpdate = StringDecoder.decode("5ro")
                    } else if (migrationTime > 0 && !ConsentPrefsUtil.isBlank(currentProfileId) &&
                        latestProfileId.equals(currentProfileId, ignoreCase = true)
                    ) {
                        val firstSyncFlag = globalSharedPreferences.getString(StringDecoder.decode("5rt"), null)
                        val secondSyncFlag = globalSharedPreferences.getString(StringDecoder.decode("5r1"), null)
                        val syncValue = globalSharedPreferences.getString(StringDecoder.decode("5rL"), null)
                        // A third decoded value is chosen when either stored flag is not true or
                        // the sync value is blank. Example: firstSyncFlag "true", secondSyncFlag
                        // null gives this value. If both flags are true and the value is set, the
                        // default is kept.
                        if (!BooleanUtils.isTrue(firstSyncFlag) || !BooleanUtils.isTrue(secondSyncFlag) ||
                            ConsentPrefsUtil.isBlank(syncValue)
                        ) {
                            prefsUpdate = StringDecoder.decode("5ra")
                        }
                    }
                }
            }
        }

        return prefsUpdate
    }

    /**
     * When DialogUtils.canShow returns false, the method logs a warning and returns before
     * registering the listener at all, so the previous listener stays in place.
     */
    fun addEventListener(activity: FragmentActivity, eventListener: ConsentEventListener?) {
        if (!DialogUtils.canShow(activity, StringDecoder.decode("5rO"))) {
            val message = StringDecoder.decode("5rA")
            SdkLogger.log(StringDecoder.decode("5rm"), Log.WARN, message)
            return
        }
        // The single-argument overload clears the dispatcher first, so this call replaces any
        // earlier listener instead of adding to it.
        addEventListener(eventListener)
        // If any UI is added after adding eventListener
        // Looping through each UI fragment and passing the latest listener object to each UI
        val dispatcher = eventListeners
        // These nine decoded tags are looked up, but only fragments of the four types tested below
        // are updated. A fragment of any other type found under one of these tags is left as it
        // is.
        val fragTags: MutableList<String> = ArrayList()
        fragTags.add(StringDecoder.decode("5rW"))
        fragTags.add(StringDecoder.decode("5rw"))
        fragTags.add(StringDecoder.decode("5rJ"))
        fragTags.add(StringDecoder.decode("5rb"))
        fragTags.add(StringDecoder.decode("5rk"))
        fragTags.add(StringDecoder.decode("5rI"))
        fragTags.add(StringDecoder.decode("5rj"))
        fragTags.add(StringDecoder.decode("5rz"))
        fragTags.add(StringDecoder.decode("5rT"))
        var i = 0
        while (i < fragTags.size) {
            val tag = fragTags[i]
            // findFragmentByTag is called only when isTagAllowed approves the tag; otherwise the
            // tag is treated as having no fragment.
            val fragment: Fragment? = if (ConsentPrefsUtil.isTagAllowed(activity, tag)) {
                activity.supportFragmentManager.findFragmentByTag(tag)
            } else {
                null
            }
            if (fragment is BannerFragment) {
                // The same dispatcher object is assigned to each match. A dialog that is already
                // on screen then sends events to the listener just registered.
                fragment.dispatcher = dispatcher
            }
            if (fragment is ConsentFragment) {
                fragment.dispatcher = dispatcher
            }
            if (fragment is PreferenceCenterDialog) {
                fragment.eventTracker = dispatcher
            }
            if (fragment is VendorListDialogFragment) {
                fragment.dispatcher = dispatcher
            }
            i++
        }
    }

    /**
     * To add Event Listeners related to consent actions for handling CMP related actions such as data download, consent
     * change etc
     * @param eventListener Instance for handling SDK callbacks related to CMP actions
     */
    fun addEventListener(eventListener: ConsentEventListener?) {
        val eventDispatcher = eventListeners
        val logTag = StringDecoder.decode("5ri")
        SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rB"))
        // The dispatcher's list is cleared before anything is added. Passing null therefore
        // removes every listener; for example, addEventListener(null) leaves the list empty, and
        // any non-null listener leaves exactly one entry.
        eventDispatcher.listeners.clear()
        if (eventListener == null) {
            SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rs"))
        } else {
            SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rl") + eventListener)
            eventDispatcher.listeners.add(eventListener)
        }
    }

    fun appendCustomDataElements(payload: JSONObject?) {
        // The payload is handed to AppInfoCollector.saveReport as given, null included; nothing is
        // validated here.
        AppInfoCollector(context).saveReport(payload)
    }

    /**
     * This mirrors showBannerDialog but opens the preference center through ConsentInitializer
     * with the fixed reason code 210, whatever showBannerReason would return.
     */
    fun showPreferenceCenterDialog(
        activity: FragmentActivity, pcLogoProvider: PcLogoProvider?
    ) {
        if (!ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())) {
            ConsentInitializer.initialize(
                activity,
                eventListeners, pcLogoProvider,
                BannerError(210, BannerError.getResponseMessage(210)),
                this
            )
        } else {
            val message = context.getString(R.string.str_ot_renderui_error_msg)
            SdkLogger.log(StringDecoder.decode("5rN"), Log.ERROR, message)
        }
    }

    fun callSetupUI(
        activity: FragmentActivity,
        iuShow: Int,
        pcLogoProvider: PcLogoProvider?
    ) {
        // The reason code from showBannerReason decides the screen. Any value above -1 means the
        // banner is due, and -1 covers both missing data and a JSON error.
        var idf = showBannerReason()
        // With uiType 0 the banner opens with the reason code unchanged. With uiType 1 the
        // preference center opens with the code raised by 100; for example, reason 2 becomes 102.
        if (idf > -1 && iuShow == 0) {
            AppStartupHelper.showStartupDialog(
                activity, eventListeners, pcLogoProvider,
                BannerError(idf, BannerError.getResponseMessage(idf)), this
            )
        } else if (idf > -1 && iuShow == 1) {
            idf += 100
            ConsentInitializer.initialize(
                activity, eventListeners, pcLogoProvider,
                BannerError(idf, BannerError.getResponseMessage(idf)), this
            )
        } else {
            // Any other uiType, or a reason of -1, logs a warning and hands over to
            // ConsentBannerManager.showConsentBanner instead of showing either dialog.
            val message = StringDecoder.decode("5r6")
            SdkLogger.log(StringDecoder.decode("5rS"), Log.WARN, message)
            ConsentBannerManager().showConsentBanner(activity, pcLogoProvider, this)
        }
    }

    // for Preference Center
    fun callShowConsentPreferencesUI(
        activity: FragmentActivity, app: PcLogoProvider?
    ) {
        if (!ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())) {
            ConsentDialogLauncher.show(activity, this)
            return
        } else {
            val message = context.getString(R.string.str_ot_renderui_error_msg)
            SdkLogger.log(StringDecoder.decode("5rP"), Log.ERROR, message)
        }
    }

    fun clearOTSDKConfigurationData() {
        // Only the store named by this decoded value is cleared. Unlike clearOTSDKData, the
        // in-memory stores are not rebuilt, so they keep whatever they loaded before.
        SharedStore(context, StringDecoder.decode("5r54")).clearAll()
    }

    fun clearOTSDKData() {
        // The startup tasks run first, and the three in-memory objects are rebuilt afterwards, so
        // they reflect the cleared storage.
        ConsentPrefsUtil.runStartupTasks(context)
        reInitiateLocalVariable()
    }

    /**
     * This method is used to delete the consent of the user.
     *
     * @param profileIdentifier identifier of the profile to delete
     */
    fun deleteProfile(profileIdentifier: String?, callback: Callback2) {
        // Null and blank ids both go to the failure path with code 13, and ProfileManager is never
        // called for them.
        if (profileIdentifier != null && !ConsentPrefsUtil.isBlank(profileIdentifier)) {
            val pmObj = ProfileManager(context)
            val prefsSuffix = StringDecoder.decode("5r55")
            // The allow-clearing flag comes from a prefs file named by joining two decoded parts
            // and defaults to false when the key is absent.
            val CMPAllowClearing = context.getSharedPreferences(
                StringDecoder.decode("5r5R") + prefsSuffix,
                Context.MODE_PRIVATE
            ).getBoolean(StringDecoder.decode("5r5f"), false)
            pmObj.deleteProfile(callback, this, profileIdentifier, environment, fetchDataUrl, CMPAllowClearing)
            // The stores are rebuilt whatever deleteProfile reports, since its result is not
            // checked here.
            reInitiateLocalVariable()
            return
        }
        val warning = StringDecoder.decode("5r5G")
        SdkLogger.log(StringDecoder.decode("5r5C"), Log.WARN, warning)
        val message = context.resources.getString(R.string.ott_profile_delete_profile_error)
        val data = StringDecoder.decode("5r5v")
        val status = StringDecoder.decode("5r5F")
        callback.onFailure(ConsentResult(status, 13, message, data))
    }

    @Deprecated("")
    fun deleteProfile(profileIdentifier: String?): Boolean {
        if (profileIdentifier != null && !ConsentPrefsUtil.isBlank(profileIdentifier)) {
            val deleted = ProfileManager(context).deleteProfile(
                null,
                this,
                profileIdentifier, environment, fetchDataUrl, false
            )
            reInitiateLocalVariable()
            return deleted
        }
        val warning = StringDecoder.decode("5r5M")
        SdkLogger.log(StringDecoder.decode("5r5p"), Log.WARN, warning)
        return false
    }

    /**
     * This method is used to dismiss the SDK UI.
     * SDK UIs can be banner, preference center UI.
     *
     * @param activity FragmentActivity object
     */
    fun dismissUI(activity: FragmentActivity) {
        val preferenceCenter = StringDecoder.decode("5r5x")
        val tvPurposeDialog = StringDecoder.decode("5r5Z")
        val tag_s = StringDecoder.decode("5r5y")
        val tag_a = StringDecoder.decode("5r5e")
        val tag_x =
            StringDecoder.decode("5r52")
        val tag_t = StringDecoder.decode("5r5n")
        val tag_e =
            StringDecoder.decode("5r5Q")
        val tag_f = StringDecoder.decode("5r59")
        val tag_v =
            StringDecoder.decode("5r53")
        val tag_d =
            StringDecoder.decode("5r5q")

        if (isOTUIPresent(activity)) {
            // A single try surrounds all ten dismiss steps, so an exception from one dismiss skips
            // every later step. It is logged at error level and is not rethrown.
            try {
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_d)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_d)
                    if (fragment is BannerFragment) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_v)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_v)
                    if (fragment is ConsentFragment) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_f)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_f)
                    if (fragment is PreferenceCenterDialog) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_e)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_e)
                    if (fragment is VendorListDialogFragment) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_t)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_t)
                    if (fragment is CookieGroup) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_x)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_x)
                    if (fragment is SdkListFragment) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_a)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_a)
                    if (fragment is PurposeFilterSheet) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tag_s)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tag_s)
                    if (fragment is FilterDialogFragment) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, tvPurposeDialog)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(tvPurposeDialog)
                    if (fragment is TvConsentDialog) {
                        fragment.dismiss()
                    }
                }
                if (ConsentPrefsUtil.isTagAllowed(activity, preferenceCenter)) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(preferenceCenter)
                    if (fragment is ConsentPreferencesFragment) {
                        fragment.dismiss()
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(
                    e,
                    StringBuilder(
                        StringDecoder.decode("5r50")
                    ),
                    StringDecoder.decode("5r5D"),
                    Log.ERROR
                )
            }
        } else {
            val message = StringDecoder.decode("5r5X")
            SdkLogger.log(StringDecoder.decode("5r5r"), Log.WARN, message)
        }
    }

    /**
     * The stored integer is returned as-is. The value is -1 when the key has never been written,
     * and each read goes to SharedPreferences.
     */
    val ageGatePromptValue: Int
        get() {
            val originalPrefs = context.getSharedPreferences(
                StringDecoder.decode("5r5E"),
                Context.MODE_PRIVATE
            )
            var prefs: SharedPreferences = originalPrefs
            // When SettingsCheck reports availability, the read goes through DualSharedPreferences
            // keyed by the stored app name; otherwise the base file is used. The same pattern
            // repeats in the getters below.
            if (SettingsCheck.isAvailable(context)) {
                val dualPrefs = DualSharedPreferences(
                    context, originalPrefs,
                    originalPrefs.getString(
                        StringDecoder.decode("5r5Y"),
                        StringDecoder.decode("5r5K")
                    )
                )
                prefs = dualPrefs
            }
            val ageGatePromptValue = prefs.getInt(
                StringDecoder.decode("5r5o"),
                -1
            )
            val message = StringDecoder.decode("5r5t") + ageGatePromptValue
            SdkLogger.log(StringDecoder.decode("5r51"), Log.DEBUG, message)
            return ageGatePromptValue
        }

    /**
     * Returns null when the stored banner string is absent or blank. A present but malformed
     * string makes JSONObject throw JSONException out of this getter; showBannerReason catches
     * that case.
     */
    val bannerData: JSONObject?
        get() {
            val sharedPreferences =
                context.getSharedPreferences(StringDecoder.decode("5r5L"), Context.MODE_PRIVATE)
            var isAvailable = false
            var durl: DualSharedPreferences? = null
            val isSdkListAvailable = SettingsCheck.isAvailable(context)
            if (isSdkListAvailable) {
                isAvailable = true
                durl = DualSharedPreferences(
                    context,
                    sharedPreferences,
                    sharedPreferences.getString(
                        StringDecoder.decode("5r5a"),
                        StringDecoder.decode("5r5g")
                    )
                )
            }
            SharedStore(context)
            SharedStore(context)
            // durl is assigned exactly when isAvailable becomes true, so the !! operand is
            // non-null on the branch that selects it.
            val jo = (if (isAvailable) durl else sharedPreferences)!!.getString(
                StringDecoder.decode("5r5U"), null
            )
            var returnObject: JSONObject? = null
            if (!ConsentPrefsUtil.isBlank(jo)) {
                returnObject = JSONObject(jo)
            }
            return returnObject
        }

    /**
     * This getter never returns null. Absent, blank or malformed stored data all yield a new empty
     * JSONObject, and a parse failure is logged through ExceptionLogger2.
     */
    val commonData: JSONObject
        get() {
            val prefs =
                context.getSharedPreferences(StringDecoder.decode("5r5d"), Context.MODE_PRIVATE)
            var updatedPrefs: SharedPreferences? = null
            val prefsFound = SettingsCheck.isAvailable(context)
            if (prefsFound) {
                updatedPrefs = DualSharedPreferences(
                    context, prefs, prefs.getString(
                        StringDecoder.decode("5r5u"),
                        StringDecoder.decode("5r5h")
                    )
                )
            }
            val commonData = (if (prefsFound) updatedPrefs else prefs)!!.getString(
                StringDecoder.decode("5r5H"), StringDecoder.decode("5r5h")
            )
            if (!ConsentPrefsUtil.isBlank(commonData)) {
                try {
                    return JSONObject(commonData)
                } catch (e: JSONException) {
                    ExceptionLogger2.logException(
                        e, StringBuilder(
                            StringDecoder.decode(
                                "5r5c"
                            )
                        ),
                        StringDecoder.decode("5r5V"), Log.ERROR
                    )
                }
            }
            return JSONObject()
        }

    /**
     * Method to fetch consent status for a given group Id.
     */
    fun getConsentStatusForGroupId(groupId: String?): Int {
        // ConsentPreferenceManager's status is returned unchanged, including -1 when the group has
        // no recorded consent.
        return ConsentPreferenceManager(context).getConsentStatus(groupId)
    }

    /**
     * Method to fetch consent status for a given group Id, using explicitly provided value if consent is not captured yet.
     * @param booleanValue fallback value to be used if consent for the group Id is not defined.
     */
    fun getConsentStatusForGroupId(Id: String?, booleanValue: String?): Int {
        // A blank group id returns -1 without any lookup.
        if (ConsentPrefsUtil.isBlank(Id)) {
            MessageLogger.log(
                StringDecoder.decode("5r58"),
                Id,
                StringDecoder.decode("5r5O"),
                Log.INFO
            )
            return -1
        }
        val consentStatus = ConsentPreferenceManager(context).getConsentStatus(Id)
        // Check if the consent status is not found
        return if (consentStatus == -1) {
            if (StringDecoder.decode("5r5A")
                    .equals(
                        booleanValue, ignoreCase = true
                    )
            ) 1
            else
                0
        } else {
            // Return the consent status if found
            consentStatus
        }
    }

    /**
     * Method to get SDK consent status for the given SDK id.
     */
    fun getConsentStatusForSDKId(sdkId: String?): Int {
        // This delegates to the SDK consent writer of the current consentStore and passes false as
        // the second argument.
        return consentStore.consentWriter.getStatus(sdkId, false)
    }

    val currentActiveProfile: String?
        get() {
            val prefsSuffix = StringDecoder.decode("5r5m")
            // The prefs file name is built from a decoded prefix and suffix. When the key is
            // missing, a decoded default is returned instead of null.
            val sharedPref = context.getSharedPreferences(
                StringDecoder.decode("5r5W") + prefsSuffix,
                Context.MODE_PRIVATE
            )

            return sharedPref.getString(
                StringDecoder.decode("5r5w"),
                StringDecoder.decode("5r5J")
            )
        }

    /**
     * Each access rereads and reparses storage, so two reads in one method, as in
     * updateVendorLegitInterest, parse the stored string twice.
     */
    val domainGroupData: JSONObject
        /**
         * This method is used to get domain group info.
         *
         * @return domain group info object
         */
        get() {
            val prefs =
                context.getSharedPreferences(StringDecoder.decode("5r5b"), Context.MODE_PRIVATE)
            var updatedPrefs: SharedPreferences? = null
            val prefsFound = SettingsCheck.isAvailable(context)
            if (prefsFound) {
                updatedPrefs = DualSharedPreferences(
                    context, prefs, prefs.getString(
                        StringDecoder.decode("5r5I"),
                        StringDecoder.decode("5r5k")
                    )
                )
            }
            val domainGroupData = (if (prefsFound) updatedPrefs else prefs)!!.getString(
                StringDecoder.decode("5r5j"),
                StringDecoder.decode("5r5k")
            )
            // Absent, blank or malformed data all give an empty JSONObject, and only a parse
            // failure is logged.
            return if (!ConsentPrefsUtil.isBlank(domainGroupData)) {
                try {
                    JSONObject(domainGroupData)
                } catch (e: JSONException) {
                    ExceptionLogger2.logException(
                        e, StringBuilder(
                            StringDecoder.decode("5r5z")
                        ),
                        StringDecoder.decode("5r5T"), Log.ERROR
                    )
                    JSONObject()
                }
            } else {
                JSONObject()
            }
        }

    /**
     * Each access reads and parses the stored domain info afresh, with the same empty-object
     * fallback as domainGroupData.
     */
    val domainInfo: JSONObject
        /**
         * This method is used to get domain info.
         *
         * @return domain info object
         */
        get() {
            val prefs =
                context.getSharedPreferences(StringDecoder.decode("5r57"), Context.MODE_PRIVATE)
            var updatedPrefs: SharedPreferences? = null
            val prefsFound = SettingsCheck.isAvailable(context)
            if (prefsFound) {
                updatedPrefs = DualSharedPreferences(
                    context, prefs,
                    prefs.getString(
                        StringDecoder.decode("5r5B"), StringDecoder.decode("5r5i")
                    )
                )
            }
            val domainInfo = (if (prefsFound) updatedPrefs else prefs)!!.getString(
                StringDecoder.decode("5r5s"),
                StringDecoder.decode("5r5i")
            )
            return if (!ConsentPrefsUtil.isBlank(domainInfo)) {
                try {
                    JSONObject(domainInfo)
                } catch (e: JSONException) {
                    ExceptionLogger2.logException(
                        e, StringBuilder(
                            StringDecoder.decode("5r5l")
                        ),
                        StringDecoder.decode("5r5N"), Log.ERROR
                    )
                    JSONObject()
                }
            } else {
                JSONObject()
            }
        }

    /**
     * Both location properties build a new CountryStateStore on every access and differ only in
     * the selector passed to getCountryState.
     */
    val lastDataDownloadedLocation: GeoLocation?
        get() = CountryStateStore(
            context
        ).getCountryState(2)

    val lastUserConsentedLocation: GeoLocation?
        get() = CountryStateStore(
            context
        ).getCountryState(3)

    /**
     * The returned cache carries only the data subject identifier. A null stored value becomes the
     * decoded empty value, so setDataSubjectIdentifier never receives null.
     */
    fun getOTCache(): SdkCache? {
        val builder = SdkCache.Builder.newInstance()
        val prefs =
            context.getSharedPreferences(StringDecoder.decode("5r56"), Context.MODE_PRIVATE)
        var updatedPrefs: SharedPreferences? = null
        val prefsFound = SettingsCheck.isAvailable(context)
        val emptyValue = StringDecoder.decode("5r5S")
        if (prefsFound) {
            updatedPrefs = DualSharedPreferences(
                context, prefs, prefs.getString(
                    StringDecoder.decode("5r5P"), emptyValue
                )
            )
        }
        val deviceId = (if (prefsFound) updatedPrefs else prefs)!!.getString(
            StringDecoder.decode("5rR4"), emptyValue
        )
        builder.setDataSubjectIdentifier(deviceId ?: emptyValue)
        return builder.build()
    }

    /**
     * The JavaScript is always built. The stored status only decides whether build receives true
     * or false.
     */
    fun getOTConsentJSForWebView(): String? {
        val consentJson = ConsentJsBuilder(context)
        val prefs =
            context.getSharedPreferences(StringDecoder.decode("5rR5"), Context.MODE_PRIVATE)
        var updatedPrefs: SharedPreferences? = null

        val prefsFound = SettingsCheck.isAvailable(context)
        if (prefsFound) {
            updatedPrefs = DualSharedPreferences(
                context,
                prefs,
                prefs.getString(
                    StringDecoder.decode("5rRR"),
                    StringDecoder.decode("5rRf")
                )
            )
        }

        val finalPref = if (prefsFound) updatedPrefs else prefs
        val statusKey = StringDecoder.decode("5rRG")
        val dataStatus = StringDecoder.decode("5rRC")

        // Consent for the web is enabled only when the stored status differs from the default. An
        // absent key returns the default itself, which gives false and build(false).
        val enableConsentForWeb =
            finalPref?.getString(statusKey, dataStatus) != dataStatus
        return if (enableConsentForWeb) {
            consentJson.build(true)
        } else {
            val message = StringDecoder.decode("5rRv")
            SdkLogger.log(StringDecoder.decode("5rRF"), Log.DEBUG, message)
            consentJson.build(false)
        }
    }

    /**
     * Builds a GoogleConsentData in three steps: set a status from stored data, override it from
     * the consent time, and fill consent-type fields from a nested consent-mode map. JSONException
     * from nested lookups propagates to the caller.
     */
    @Throws(JSONException::class)
    fun getOTGoogleConsentModeData(): GoogleConsentData {
        val consentData = GoogleConsentData()
        val prefsName = StringDecoder.decode("5rRp")
        val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val profileName = StringDecoder.decode("5rRx")
        val flagPrefs = PrefsFactory.openPreferences(context, profileName)
        val flagKey = StringDecoder.decode("5rRZ")
        // The dual flag is read from the prefs returned by PrefsFactory.openPreferences. Later
        // blocks read the same flag key from a file named prefixName plus profileName.
        val isDualAllowed = BoolPrefsReader.getBooleanPref(false, flagPrefs, flagKey)
        val appNameKey = StringDecoder.decode("5rRy")
        val emptyValue = StringDecoder.decode("5rRe")
        val prefs: SharedPreferences = if (isDualAllowed) {
            DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(appNameKey, emptyValue))
        } else {
            sharedPreferences
        }
        val storedData = prefs.getString(StringDecoder.decode("5rR2"), emptyValue)
        val isDataBlank = ConsentPrefsUtil.isBlank(storedData)
        val logTag = StringDecoder.decode("5rRn")
        val dataObject: JSONObject = if (!isDataBlank) {
            try {
                JSONObject(storedData)
            } catch (e: JSONException) {
                ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rRQ")), logTag, Log.ERROR)
                JSONObject()
            }
        } else {
            JSONObject()
        }
        // Any non-empty stored data object sets NOT_CONSENTED. Absent, blank or unparsable data
        // leaves sdkStatus at whatever GoogleConsentData starts with.
        if (!JsonUtils.isEmpty(dataObject)) {
            consentData.sdkStatus = SdkStatus.NOT_CONSENTED
        }

        val timePreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val timePrefs: SharedPreferences =
            if (BoolPrefsReader.getBooleanPref(false, PrefsFactory.openPreferences(context, profileName), flagKey)) {
                DualSharedPreferences(context, timePreferences, timePreferences.getString(appNameKey, emptyValue))
            } else {
                timePreferences
            }
        val consentTime = timePrefs.getString(StringDecoder.decode("5rR9"), StringDecoder.decode("5rR3"))
        // A non-zero consent time overrides the previous step with CONSENT_GIVEN. Example: data
        // present and time "0" leaves NOT_CONSENTED. A non-numeric time throws
        // NumberFormatException, which is neither caught nor declared here.
        if ((if (ConsentPrefsUtil.isBlank(consentTime)) 0L else java.lang.Long.parseLong(consentTime)) != 0L) {
            consentData.sdkStatus = SdkStatus.CONSENT_GIVEN
        }

        // consentType is taken from consentData before its fields are assigned below, and
        // consentData is what the method returns.
        val consentType: ConsentType = consentData.consentType
        val mobilePreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val mobilePrefs: SharedPreferences =
            if (BoolPrefsReader.getBooleanPref(false, PrefsFactory.openPreferences(context, profileName), flagKey)) {
                DualSharedPreferences(context, mobilePreferences, mobilePreferences.getString(appNameKey, emptyValue))
            } else {
                mobilePreferences
            }
        // A JSONException while parsing the mobile data is logged and replaced by an empty object,
        // which skips every consent-type assignment below.
        val mobileData: JSONObject = try {
            val rawMobileData = mobilePrefs.getString("OT_MOBILE_DATA", emptyValue)
            if (!ConsentPrefsUtil.isBlank(rawMobileData)) JSONObject(rawMobileData) else JSONObject()
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rRq")), logTag, Log.ERROR)
            JSONObject()
        }

        var consentModeMap: JSONObject? = null
        if (!JsonUtils.isEmpty(mobileData)) {
            val outerKey = StringDecoder.decode("5rRr")
            if (mobileData.has(outerKey)) {
                // has() is checked before each getJSONObject, but if the value under the key is
                // not an object, getJSONObject throws JSONException out of the method.
                val outerObject = mobileData.getJSONObject(outerKey)
                val innerKey = StringDecoder.decode("5rR0")
                if (outerObject.has(innerKey)) {
                    consentModeMap = outerObject.getJSONObject(innerKey)
                }
            }
        }
        if (consentModeMap != null) {
            val enabledPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val prefixName = StringDecoder.decode("5rRD")
            val profileFlagPrefs = context.getSharedPreferences(prefixName + profileName, Context.MODE_PRIVATE)
            val enabledPrefs: SharedPreferences = if (BoolPrefsReader.getBooleanPref(false, profileFlagPrefs, flagKey)) {
                DualSharedPreferences(context, enabledPreferences, enabledPreferences.getString(appNameKey, emptyValue))
            } else {
                enabledPreferences
            }
            // Consent-type fields are filled only when this boolean is true and the stored group
            // status string is non-null. Otherwise every field keeps its default.
            if (enabledPrefs.getBoolean(StringDecoder.decode("5rRE"), false)) {
                val statusPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val statusPrefs: SharedPreferences = if (BoolPrefsReader.getBooleanPref(
                        false,
                        context.getSharedPreferences(prefixName + profileName, Context.MODE_PRIVATE),
                        flagKey
                    )
                ) {
                    DualSharedPreferences(context, statusPreferences, statusPreferences.getString(appNameKey, emptyValue))
                } else {
                    statusPreferences
                }
                val groupStatus = statusPrefs.getString(StringDecoder.decode("5rRY"), null)
                if (groupStatus != null) {
                    // Each of the seven fields is resolved by ConsentHelper.getStatus from the
                    // same map and group status, differing only in the decoded key. A new
                    // consent-type field needs its own call here.
                    consentType.analyticsStorage = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRK"), groupStatus
                    )
                    consentType.adUserData = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRo"), groupStatus
                    )
                    consentType.adStorage = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRt"), groupStatus
                    )
                    consentType.adPersonalization = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rR1"), groupStatus
                    )
                    consentType.functionalityStorage = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRL"), groupStatus
                    )
                    consentType.personalizationStorage = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRa"), groupStatus
                    )
                    consentType.securityStorage = ConsentHelper.getStatus(
                        context, consentModeMap, StringDecoder.decode("5rRg"), groupStatus
                    )
                }
            }
        }
        SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rRU") + consentData)
        return consentData
    }

    /**
     * This method will return the VendorUtils object of the vendor lists.
     *
     * @return VendorUtils object of the user
     */
    fun getOtVendorUtils(): PreferenceView {
        // The instance returned is the current one. reInitVendorArray replaces it, so callers
        // should fetch it again after any save or profile change.
        return this.vendorListUtils
    }

    /**
     * Returns null when the stored string is absent or blank. Malformed JSON throws JSONException,
     * which the getter declares.
     */
    val preferenceCenterData: JSONObject?
        @Throws(JSONException::class)
        get() {
            val prefs =
                context.getSharedPreferences(StringDecoder.decode("5rRd"), Context.MODE_PRIVATE)
            val prefsFound = SettingsCheck.isAvailable(context)
            var updatedPrefs: SharedPreferences? = null
            if (prefsFound) {
                updatedPrefs = DualSharedPreferences(
                    context, prefs,
                    prefs.getString(
                        StringDecoder.decode("5rRh"),
                        StringDecoder.decode("5rRu")
                    )
                )
            }
            val jo = (if (prefsFound) updatedPrefs else prefs)!!.getString(
                StringDecoder.decode("5rRH"), null
            )
            var returnObject: JSONObject? = null
            if (!ConsentPrefsUtil.isBlank(jo)) {
                returnObject = JSONObject(jo)
            }
            return returnObject
        }

    fun getPurposeConsentLocal(purposeId: String?): Int {
        // The order of the checks matters: missing SDK data returns -1 before the purpose id is
        // examined. A blank id after that also returns -1.
        val isDataBlank = ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())
        val prefix = StringDecoder.decode("5rRc")
        val logTag = StringDecoder.decode("5rRV")
        if (isDataBlank) {
            SdkLogger.log(logTag, Log.WARN, prefix + purposeId + StringDecoder.decode("5rR8"))
            return -1
        }
        if (ConsentPrefsUtil.isBlank(purposeId)) {
            SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rRO"))
            return -1
        }
        // getConsentStatus is called twice, once for the log and once for the return value, so
        // both reads must agree for the log to be accurate.
        SdkLogger.log(
            logTag, Log.DEBUG,
            prefix + purposeId + StringDecoder.decode("5rRA") + consentStore.getConsentStatus(purposeId)
        )
        return consentStore.getConsentStatus(purposeId)
    }

    fun getPurposeLegitInterestLocal(purposeId: String?): Int {
        val isDataBlank = ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())
        val prefix = StringDecoder.decode("5rRm")
        val logTag = StringDecoder.decode("5rRW")
        if (isDataBlank) {
            SdkLogger.log(logTag, Log.WARN, prefix + purposeId + StringDecoder.decode("5rRw"))
            return -1
        }
        if (ConsentPrefsUtil.isBlank(purposeId)) {
            SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rRJ"))
            return -1
        }
        // Besides the checks shared with getPurposeConsentLocal, the id must start with one of two
        // decoded prefixes. Any other id returns -1 with a warning.
        if (!purposeId!!.startsWith(StringDecoder.decode("5rRb")) &&
            !purposeId.startsWith(StringDecoder.decode("5rRk"))
        ) {
            SdkLogger.log(logTag, Log.WARN, prefix + purposeId + StringDecoder.decode("5rRI"))
            return -1
        }
        SdkLogger.log(
            logTag, Log.DEBUG,
            StringDecoder.decode("5rRj") + purposeId + StringDecoder.decode("5rRz") +
                    consentStore.getLegitInterestStatus(purposeId)
        )
        return consentStore.getLegitInterestStatus(purposeId)
    }

    fun getUCPurposeConsent(purposeId: String?): Int {
        // A blank purpose id returns -1. Any other id is answered by the current ucpHandler.
        if (ConsentPrefsUtil.isBlank(purposeId)) {
            val message = StringDecoder.decode("5rRT")
            SdkLogger.log(StringDecoder.decode("5rR7"), Log.WARN, message)
            return -1
        }
        return ucpHandler.computeDataHash(purposeId)
    }

    fun getUCPurposeConsent(topicOptionId: String?, purposeId: String?): Int {
        if (!ConsentPrefsUtil.isBlank(purposeId) && !ConsentPrefsUtil.isBlank(topicOptionId)) {
            // Both ids must be non-blank. Note that the arguments reach computeTopicHash in the
            // same order as the parameters.
            return ucpHandler.computeTopicHash(topicOptionId, purposeId)
        }
        val message = StringDecoder.decode("5rRi")
        SdkLogger.log(StringDecoder.decode("5rRB"), Log.WARN, message)
        return -1
    }

    fun getUCPurposeConsent(optionId: String?, customPreferenceId: String?, purposeId: String?): Int {
        if (!ConsentPrefsUtil.isBlank(purposeId) && !ConsentPrefsUtil.isBlank(customPreferenceId) &&
            !ConsentPrefsUtil.isBlank(optionId)
        ) {
            // All three ids must be non-blank. The handler receives them as option, purpose,
            // custom preference, an order that differs from this method's parameter order.
            return ucpHandler.computeCustomPrefHash(optionId, purposeId, customPreferenceId)
        }
        val message = StringDecoder.decode("5rRs")
        SdkLogger.log(StringDecoder.decode("5rRl"), Log.WARN, message)
        return -1
    }

    fun getUcpHandler(): ConsentStore {
        return ucpHandler
    }

    fun getVendorCount(purposeId: String?): Int {
        // The vendor count map is read from storage on every call. Absent, blank or unparsable
        // data becomes an empty object, which the length check turns into -1.
        val sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5rRN"), Context.MODE_PRIVATE)
        var vendorCount = 0
        val prefsFound = SettingsCheck.isAvailable(context)
        val emptyValue = StringDecoder.decode("5rR6")
        val prefs: SharedPreferences = if (prefsFound) {
            DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(StringDecoder.decode("5rRS"), emptyValue))
        } else {
            sharedPreferences
        }
        val rawCounts = prefs.getString(StringDecoder.decode("5rRP"), emptyValue)
        val countMessage = StringDecoder.decode("5rf4") + rawCounts
        SdkLogger.log(StringDecoder.decode("5rf5"), Log.DEBUG, countMessage)
        val counts: JSONObject = if (!ConsentPrefsUtil.isBlank(rawCounts)) {
            try {
                JSONObject(rawCounts)
            } catch (e: JSONException) {
                ExceptionLogger2.logException(
                    e, StringBuilder(StringDecoder.decode("5rfR")), StringDecoder.decode("5rff"), Log.ERROR
                )
                JSONObject()
            }
        } else {
            JSONObject()
        }
        val length = counts.length()
        val logTag = StringDecoder.decode("5rfG")
        if (length == 0) {
            SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rfC"))
            return -1
        }
        // A purpose present in the map returns its parsed count, or 0 when the stored value is
        // blank. Example: {"p1":"5"} gives 5 for "p1" and -1 for "p2". A non-numeric value throws
        // NumberFormatException.
        if (!ConsentPrefsUtil.isBlank(purposeId) && counts.has(purposeId)) {
            val countValue = ConsentUiHelper.getStringOrEmpty(counts, purposeId)
            if (!ConsentPrefsUtil.isBlank(countValue) && counts.has(purposeId)) {
                vendorCount = Integer.parseInt(countValue)
            }
            SdkLogger.log(
                logTag, Log.INFO,
                StringDecoder.decode("5rfv") + purposeId + StringDecoder.decode("5rfF") + vendorCount
            )
            return vendorCount
        }
        SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rfM"))
        return -1
    }

    @Deprecated("")
    fun getVendorDetails(vendorId: Int): JSONObject? {
        val listType = StringDecoder.decode("5rfp")
        try {
            // The user-selected list is tried first. If it is null, the stored list is used, and
            // an empty object is used as the last fallback. Only JSONException is caught, which
            // returns null.
            var vendorList: JSONObject? = vendorListUtils.getVendorListWithUserSelectionWithoutFallback(listType)
            if (vendorList == null) {
                vendorList = getVendorListData(listType)
            }
            val source = vendorList ?: JSONObject()
            return VendorDetailsBuilder.build(context, vendorId, PreferenceView.findVendor(source, vendorId.toString()))
        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e, StringBuilder(StringDecoder.decode("5rfx")), StringDecoder.decode("5rfZ"), Log.ERROR
            )
            return null
        }
    }

    @Deprecated("")
    fun getVendorDetails(listType: String?, vendorId: Int): JSONObject? {
        // Only two decoded list types are accepted. The first goes to the String overload and the
        // second to the Int overload; any other type, null included, returns null.
        if (StringDecoder.decode("5rfy").equals(listType, ignoreCase = true)) {
            return getVendorDetails(listType, vendorId.toString())
        }
        if (StringDecoder.decode("5rfe").equals(listType, ignoreCase = true)) {
            return getVendorDetails(vendorId)
        }
        return null
    }

    fun getVendorDetails(listType: String?, vendorId: String?): JSONObject? {
        val logTag = StringDecoder.decode("5rf2")
        try {
            val isIab = "iab".equals(listType, ignoreCase = true)
            val resultLabel = StringDecoder.decode("5rfn")
            val idLabel = StringDecoder.decode("5rfQ")
            val typeLabel = StringDecoder.decode("5rf9")
            // The "iab" list type delegates to the Int overload through Integer.parseInt. A null
            // or non-numeric vendorId throws NumberFormatException, which the JSONException
            // handler does not catch.
            if (isIab) {
                val vendorDetails = getVendorDetails(Integer.parseInt(vendorId))
                SdkLogger.log(
                    logTag, Log.DEBUG,
                    typeLabel + listType + idLabel + vendorId + resultLabel + vendorDetails
                )
                return vendorDetails
            }
            // "google" and every other list type go through the same lookup: the user-selected
            // list without fallback, then stored data, then an empty object. Each is passed to
            // PreferenceView.findVendor.
            if ("google".equals(listType, ignoreCase = true)) {
                var vendorList: JSONObject? = vendorListUtils.getVendorListWithUserSelectionWithoutFallback(listType)
                if (vendorList == null) {
                    vendorList = getVendorListData(listType)
                }
                val vendor = PreferenceView.findVendor(vendorList ?: JSONObject(), vendorId)
                SdkLogger.log(
                    logTag, Log.DEBUG,
                    typeLabel + listType + idLabel + vendorId + resultLabel + vendor
                )
                return vendor
            }
            var vendorList: JSONObject? = vendorListUtils.getVendorListWithUserSelectionWithoutFallback(listType)
            if (vendorList == null) {
                vendorList = getVendorListData(listType)
            }
            val vendor = PreferenceView.findVendor(vendorList ?: JSONObject(), vendorId)
            SdkLogger.log(
                logTag, Log.DEBUG,
                typeLabel + listType + idLabel + vendorId + resultLabel + vendor
            )
            return vendor
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rf3")), logTag, Log.ERROR)
            return null
        }
    }

    @Deprecated("")
    fun getVendorListData(): JSONObject? {
        // The vendor list string comes from ConsentHelper. Blank or malformed data returns null,
        // and only a parse failure is logged.
        val vendorList = ConsentHelper(context).getVendorListString()
        if (!ConsentPrefsUtil.isBlank(vendorList)) {
            try {
                return JSONObject(vendorList)
            } catch (e: JSONException) {
                ExceptionLogger2.logException(
                    e, StringBuilder(StringDecoder.decode("5rfq")), StringDecoder.decode("5rfX"), Log.ERROR
                )
            }
        }
        return null
    }

    fun getVendorListData(key: String?): JSONObject? {
        val prefs = context.getSharedPreferences(StringDecoder.decode("5rfr"), Context.MODE_PRIVATE)
        val prefsFound = SettingsCheck.isAvailable(context)
        val emptyValue = StringDecoder.decode("5rf0")
        var result: JSONObject? = null
        var updatedPrefs: SharedPreferences? = null
        if (prefsFound) {
            updatedPrefs = DualSharedPreferences(
                context, prefs, prefs.getString(
                    StringDecoder.decode("5rfD"),
                    emptyValue
                )
            )
        }
        val finalPrefs = (if (prefsFound) updatedPrefs else prefs)!!
        // The first decoded key always returns a non-null object, empty when the data is missing
        // or malformed. Its parse failure is logged at debug level through SafeLogger.
        if (StringDecoder.decode("5rfE").equals(key, ignoreCase = true)) {
            val rawList = finalPrefs.getString(StringDecoder.decode("5rfY"), emptyValue)
            val vendorList: JSONObject = if (!ConsentPrefsUtil.isBlank(rawList)) {
                try {
                    JSONObject(rawList)
                } catch (e: JSONException) {
                    SafeLogger.logException(StringDecoder.decode("5rfK"), e, StringDecoder.decode("5rfo"), Log.DEBUG)
                    JSONObject()
                }
            } else {
                JSONObject()
            }
            val message = StringDecoder.decode("5rft") + vendorList
            SdkLogger.log(StringDecoder.decode("5rf1"), Log.INFO, message)
            return vendorList
        }
        // The second decoded key reads the literal "OT_GOOGLE_ACTIVE_VENDOR_LIST" entry and
        // returns null when it is absent, blank or malformed.
        if (StringDecoder.decode("5rfL").equals(key, ignoreCase = true)) {
            try {
                val rawList = finalPrefs.getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null)
                if (!ConsentPrefsUtil.isBlank(rawList)) {
                    result = JSONObject(rawList)
                }
            } catch (e: JSONException) {
                ExceptionLogger2.logException(
                    e, StringBuilder(StringDecoder.decode("5rfa")), StringDecoder.decode("5rfg"), Log.ERROR
                )
            }
            return result
        }
        // Every other key, including null, falls back to the no-argument overload, which reads
        // through ConsentHelper instead of this prefs file.
        return getVendorListData()
    }

    @Deprecated("")
    fun getVendorListUI(): JSONObject {
        val vendorUtils = this.vendorListUtils
        val listType = StringDecoder.decode("5rfU")
        var vendorList: JSONObject? = vendorUtils.getVendorListWithUserSelection(listType)
        // The stored list replaces the user selection when the selection is null or has no
        // entries, and an empty object replaces a missing stored list. The result is therefore
        // never null.
        if (vendorList == null || vendorList.length() <= 0) {
            vendorList = getVendorListData(listType) ?: JSONObject()
        }
        val message = StringDecoder.decode("5rfd") + vendorList.length() +
                StringDecoder.decode("5rfh") + vendorList
        SdkLogger.log(StringDecoder.decode("5rfu"), Log.DEBUG, message)
        return vendorList
    }

    fun getVendorListUI(listType: String?): JSONObject? {
        // For the first decoded list type, an empty user selection falls back to stored data or an
        // empty object. The second type uses the no-argument overload.
        if (StringDecoder.decode("5rfH").equals(listType, ignoreCase = true)) {
            var vendorList = vendorListUtils.getVendorListWithUserSelection(listType)
            if (vendorList.length() <= 0) {
                vendorList = getVendorListData(listType) ?: JSONObject()
            }
            return vendorList
        }
        if (StringDecoder.decode("5rfc").equals(listType, ignoreCase = true)) {
            return getVendorListUI()
        }
        // Any other listType, null included, is ignored, and the user selection for one fixed
        // decoded type is returned instead.
        return vendorListUtils.getVendorListWithUserSelection(StringDecoder.decode("5rfV"))
    }

    fun isBannerShown(context: Context): Int {
        // This method uses the context passed in, not the manager's application context. It
        // returns -1 when the banner-shown key has never been written.
        val sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5rf8"), Context.MODE_PRIVATE)
        val prefs: SharedPreferences = if (SettingsCheck.isAvailable(context)) {
            DualSharedPreferences(
                context, sharedPreferences,
                sharedPreferences.getString(StringDecoder.decode("5rfO"), StringDecoder.decode("5rfA"))
            )
        } else {
            sharedPreferences
        }
        val bannerShown = prefs.getInt(StringDecoder.decode("5rfm"), -1)
        val message = StringDecoder.decode("5rfW") + bannerShown
        SdkLogger.log(StringDecoder.decode("5rfw"), Log.INFO, message)
        return bannerShown
    }

    /**
     * Method returns UI rendering status
     *
     * @return UI displaying status. `true`, if the UI is presented; `false`, otherwise.
     */
    fun isOTUIPresent(activity: FragmentActivity): Boolean {
        // This is true when isTagAllowed approves any of the three decoded tags. dismissUI depends
        // on this result to decide whether to try any dismissal.
        return ConsentPrefsUtil.isTagAllowed(activity, StringDecoder.decode("5rfJ")) ||
                ConsentPrefsUtil.isTagAllowed(activity, StringDecoder.decode("5rfb")) ||
                ConsentPrefsUtil.isTagAllowed(activity, StringDecoder.decode("5rfk"))
    }

    @Throws(InterruptedException::class)
    fun loadData(
        domainID: String?, domainURL: String?, langCode: String?, callback: Callback2, isNetworkAvailable: Boolean
    ) {
        val failureStatus = StringDecoder.decode("5rfI")
        val appNameKey = StringDecoder.decode("5rfj")
        val prefsName = StringDecoder.decode("5rfz")
        val emptyValue = StringDecoder.decode("5rfT")
        val dataFetchTag = StringDecoder.decode("5rf7")
        if (isNetworkAvailable) {
            SdkLogger.log(dataFetchTag, Log.INFO, StringDecoder.decode("5rfi"))
            // An invalid locale only produces a warning; loading continues with the same code.
            if (!ConsentPrefsUtil.isValidLocale(langCode)) {
                SdkLogger.log(dataFetchTag, Log.WARN, context.resources.getString(R.string.warn_invalid_lang))
            }
            val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val flagPrefs = PrefsFactory.openPreferences(context, StringDecoder.decode("5rfB"))
            val prefs: SharedPreferences = if (BoolPrefsReader.getBooleanPref(false, flagPrefs, StringDecoder.decode("5rfs"))) {
                DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(appNameKey, emptyValue))
            } else {
                sharedPreferences
            }
            // When this stored integer equals 1, the method runs the checks instead of fetching
            // data, and ConsentSyncManager is not called.
            if (prefs.getInt(StringDecoder.decode("5rfl"), -1) == 1) {
                val checkContext = CheckContext(context)
                val results = JSONArray()
                var passed = true
                // runBlocking holds the calling thread until runChecks completes, so calling this
                // on the main thread blocks the UI for as long as the checks take.
                runBlocking {
                    passed = checkContext.runChecks(results)
                }
                val resultData = results.toString()
                val successStatus = StringDecoder.decode("5rf6")
                val successMessage = StringDecoder.decode("5rfS")
                val successResult = ConsentResult(successStatus, 1, successMessage, resultData)
                // The result array is serialized before the branch. On success the callback gets
                // code 1 with that JSON; on failure it gets code 3 with the decoded empty data.
                if (passed) {
                    callback.onSuccess(successResult)
                } else {
                    val failureMessage = StringDecoder.decode("5rfP")
                    callback.onFailure(ConsentResult(failureStatus, 3, failureMessage, emptyValue))
                }
            } else {
                // Null id, URL or language code are turned into empty strings, while environment
                // and fetchDataUrl are passed through unchanged.
                ConsentSyncManager(context).fetchOttData(
                    callback, this, domainID.orEmpty(), domainURL.orEmpty(), langCode.orEmpty(), environment, fetchDataUrl
                )
            }
        } else {
            val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val prefs: SharedPreferences = if (SettingsCheck.isAvailable(context)) {
                DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(appNameKey, emptyValue))
            } else {
                sharedPreferences
            }
            // Offline, a stored default-profile flag lets the SDK start from the cache. Without it
            // the callback fails with code 6 and a message built from a resource plus a decoded
            // suffix.
            if (prefs.getBoolean(StringDecoder.decode("5rG4"), false)) {
                SdkLogger.log(dataFetchTag, Log.INFO, StringDecoder.decode("5rG5"))
                if (ProfileManager(context).activateDefaultProfile(this, callback)) {
                    reInitiateLocalVariable()
                }
            } else {
                SdkLogger.log(dataFetchTag, Log.ERROR, StringDecoder.decode("5rGR"))
                val message = context.resources.getString(R.string.err_ott_callback_failure) +
                        StringDecoder.decode("5rGf")
                callback.onFailure(ConsentResult(failureStatus, 6, message, emptyValue))
            }
        }
    }

    fun optIntoSaleOfData() {
        // The choice is recorded before syncing. The broadcast is sent only when
        // CcpaConsentManager.syncConsent returns true, so a failed sync leaves the record without
        // a broadcast.
        val recorder = ConsentRecorder(context)
        val consentType = StringDecoder.decode("5rGG")
        recorder.record(consentType)
        if (CcpaConsentManager(context).syncConsent(true, true)) {
            AppBroadcaster(context).sendAction(consentType)
        }
    }

    fun optOutOfSaleOfData() {
        // This mirrors optIntoSaleOfData with false as the first sync argument and a different
        // decoded consent type.
        val recorder = ConsentRecorder(context)
        val consentType = StringDecoder.decode("5rGC")
        recorder.record(consentType)
        if (CcpaConsentManager(context).syncConsent(false, true)) {
            AppBroadcaster(context).sendAction(consentType)
        }
    }

    @Deprecated("")
    fun overrideDataSubjectIdentifier(identifier: String?): Boolean {
        val logTag = StringDecoder.decode("5rGv")
        // A null identifier is rejected with false before any profile lookup.
        if (identifier == null) {
            SdkLogger.log(logTag, Log.INFO, StringDecoder.decode("5rGF"))
            return false
        }
        val profileManager = ProfileManager(context)
        if (profileManager.isProfileFlagSet()) {
            SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rGM"))
            if (ConsentPrefsUtil.isBlank(identifier)) {
                return switchUserProfile(identifier)
            }
            // With the profile flag set, a non-blank identifier renames the profile from a fixed
            // decoded old id to the new one, and the rename result is returned.
            return profileManager.renameProfile(
                ProfileRenameRequest.Builder.newInstance()
                    .setOldProfileID(StringDecoder.decode("5rGp"))
                    .setNewProfileID(identifier)
                    .build()
            )
        }
        // With the flag unset, an empty identifier goes to ensureIdentifier. Any other identifier
        // is written by updateDsid and then synced, returning true unless a JSONException occurs.
        if (identifier.isEmpty()) {
            return ConsentPrefsUtil.ensureIdentifier(context, identifier)
        }
        try {
            val updater = ConsentRecorder(context)
            updater.updateDsid(context, identifier)
            ConsentSync(context).syncConsent()
            return true
        } catch (e: JSONException) {
            ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rGx")), logTag, Log.ERROR)
            return false
        }
    }

    fun reInitVendorArray() {
        // A new PreferenceView is built only from stored lists, so any state held only by the old
        // instance is not carried over.
        val vendorListData = getVendorListData(StringDecoder.decode("5rGZ"))
        vendorListUtils = PreferenceView(
            vendorListData,
            getVendorListData(StringDecoder.decode("5rGy")),
            getVendorListData(StringDecoder.decode("5rGe"))
        )
    }

    // reloading local variables
    fun reInitiateLocalVariable() {
        // This runs after every storage-changing call in this class. All three replacements come
        // from storage, and vendorListUtils is rebuilt last.
        consentStore = PurposeConsentStore(context)
        ucpHandler = ConsentStore(context)
        reInitVendorArray()
    }

    /**
     * Both refreshUI overloads delegate to the same helper. The AppCompatActivity form is chosen
     * only when the compile-time type is AppCompatActivity.
     */
    fun refreshUI(activity: AppCompatActivity) {
        ConsentUiHelper.refreshPreferenceFragments(activity)
    }

    fun refreshUI(activity: FragmentActivity) {
        ConsentUiHelper.refreshPreferenceFragments(activity)
    }

    @Deprecated("")
    fun renameProfile(oldProfileId: String?, newProfileId: String?, callback: Callback2) {
        renameProfile(
            ProfileRenameRequest.Builder.newInstance().setOldProfileID(oldProfileId).setNewProfileID(newProfileId).build(),
            callback
        )
    }

    fun renameProfile(request: ProfileRenameRequest?, callback: Callback2) {
        val renamed = ProfileManager(context).renameProfile(request)
        val emptyValue = StringDecoder.decode("5rG2")
        // A successful rename reports code 16 and a failed one code 15, each with the decoded
        // empty data value. No stores are rebuilt here, unlike profile switches.
        if (renamed) {
            val message = context.resources.getString(R.string.ott_profile_rename_profile_success)
            val status = StringDecoder.decode("5rGn")
            callback.onSuccess(ConsentResult(status, 16, message, emptyValue))
        } else {
            val message = context.resources.getString(R.string.ott_profile_rename_profile_error)
            val status = StringDecoder.decode("5rGQ")
            callback.onFailure(ConsentResult(status, 15, message, emptyValue))
        }
    }

    fun resetUpdatedConsent() {
        val message = StringDecoder.decode("5rG9")
        SdkLogger.log(StringDecoder.decode("5rG3"), Log.INFO, message)
        // It writes nothing itself. The in-memory objects are reloaded from storage, so changes
        // they held but had not saved are no longer visible through them.
        reInitiateLocalVariable()
    }

    fun saveConsent(consentType: String) {
        val saveTag = StringDecoder.decode("5rGq")
        // Every consent type is recorded first, and a broadcast with the same type is sent at the
        // end, even for types matched by no branch.
        ConsentRecorder(this.context).record(consentType)
        val prefixName = StringDecoder.decode("5rGd")
        val appNameKey = StringDecoder.decode("5rGh")
        val flagKey = StringDecoder.decode("5rGu")
        val profileName = StringDecoder.decode("5rGH")
        val prefsName = StringDecoder.decode("5rGc")
        val emptyValue = StringDecoder.decode("5rGV")
        // Decoded consent types are grouped into five branches. Four of them call
        // consentStore.saveConsentChoices with different flag pairs, and one builds the UCP
        // request. Each branch ends by rebuilding the stores.
        when (consentType) {
            StringDecoder.decode("5rGU"),
            StringDecoder.decode("5rGa"),
            StringDecoder.decode("5rGo"),
            StringDecoder.decode("5rGY") -> {
                consentStore.saveConsentChoices(false, false)
                reInitiateLocalVariable()
            }
            StringDecoder.decode("5rGg"),
            StringDecoder.decode("5rGt") -> {
                consentStore.saveConsentChoices(false, true)
                reInitiateLocalVariable()
            }
            StringDecoder.decode("5rGL"),
            StringDecoder.decode("5rGE"),
            StringDecoder.decode("5rGr") -> {
                val vendorUtils = this.vendorListUtils
                val sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val profileFlagPrefs = context.getSharedPreferences(prefixName + profileName, Context.MODE_PRIVATE)
                val prefs: SharedPreferences = if (BoolPrefsReader.getBooleanPref(false, profileFlagPrefs, flagKey)) {
                    DualSharedPreferences(context, sharedPreferences, sharedPreferences.getString(appNameKey, emptyValue))
                } else {
                    sharedPreferences
                }
                val primaryListType = StringDecoder.decode("5rGs")
                val primaryVendorList = getVendorListUI(primaryListType)
                val secondaryListType = StringDecoder.decode("5rGl")
                // Vendor consents from two UI lists are saved into prefs. The in-memory
                // PreferenceView is then reset from three stored lists before the purpose state is
                // updated and the log store is marked saved.
                vendorUtils.saveVendorConsentStatus(prefs, primaryVendorList, getVendorListUI(secondaryListType))
                this.vendorListUtils.clearValues(
                    getVendorListData(primaryListType),
                    getVendorListData(secondaryListType),
                    getVendorListData(StringDecoder.decode("5rGN"))
                )
                consentStore.updateConsentState(false, false)
                ConsentLogStore(this.context).markSaved()
                reInitiateLocalVariable()
            }
            StringDecoder.decode("5rG1"),
            StringDecoder.decode("5rGK"),
            StringDecoder.decode("5rGD"),
            StringDecoder.decode("5rG0") -> {
                consentStore.saveConsentChoices(true, false)
                reInitiateLocalVariable()
            }
            StringDecoder.decode("5rGX") -> {
                val ucp = this.ucpHandler
                // All four UCP JSON objects are saved first, so the stored data read next includes
                // the latest in-memory changes.
                ConsentJsonUtils.saveAllJson(ucp.storage, ucp.consentData, ucp.topicsData, ucp.customPrefData)
                val ucpContext = ucp.context
                val ucpSharedPreferences = ucpContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val ucpFlagPrefs = PrefsFactory.openPreferences(ucpContext, profileName)
                val ucpPrefs: SharedPreferences = if (BoolPrefsReader.getBooleanPref(false, ucpFlagPrefs, flagKey)) {
                    DualSharedPreferences(ucpContext, ucpSharedPreferences, ucpSharedPreferences.getString(appNameKey, emptyValue))
                } else {
                    ucpSharedPreferences
                }
                val rawUcpData = ucpPrefs.getString(StringDecoder.decode("5rG8"), emptyValue)
                val ucpData: JSONObject = if (!ConsentPrefsUtil.isBlank(rawUcpData)) {
                    try {
                        JSONObject(rawUcpData)
                    } catch (e: JSONException) {
                        ExceptionLogger2.logException(
                            e, StringBuilder(StringDecoder.decode("5rGO")), StringDecoder.decode("5rGA"), Log.ERROR
                        )
                        JSONObject()
                    }
                } else {
                    JSONObject()
                }
                val builderContext = ucp.context
                val purposeBuilder = UcpPurposeBuilder(builderContext)
                val requestBody = JSONObject()
                val payload = JSONObject()
                val infoKey = StringDecoder.decode("5rGm")
                val hasInfo = ucpData.has(infoKey)
                val endpointKey = StringDecoder.decode("5rGW")
                val bodyKey = StringDecoder.decode("5rGw")
                // A request is built only when the stored data contains the info key. Otherwise
                // payload stays empty and the send below fails on the missing key.
                if (hasInfo) {
                    val info = ucpData.optJSONObject(infoKey)
                    val endpoint: String?
                    val requestInformation: String?
                    if (info != null) {
                        // optString returns an empty string for missing fields. When info is null,
                        // both fields are null, and org.json's put with a null value removes the
                        // key instead of storing null.
                        requestInformation = info.optString(StringDecoder.decode("5rGJ"))
                        endpoint = info.optString(StringDecoder.decode("5rGb"))
                    } else {
                        endpoint = null
                        requestInformation = null
                    }
                    try {
                        val identifierPreferences = builderContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                        // Here the dual flag is read as a string from SharedStore and tested with
                        // BooleanUtils.isTrue, where other blocks use BoolPrefsReader on a prefs
                        // file.
                        val identifierPrefs: SharedPreferences = if (BooleanUtils.isTrue(
                                SharedStore(builderContext, profileName).getPrefs()
                                    .getString(flagKey, false.toString())
                            )
                        ) {
                            DualSharedPreferences(
                                builderContext, identifierPreferences,
                                identifierPreferences.getString(appNameKey, emptyValue)
                            )
                        } else {
                            identifierPreferences
                        }
                        val identifier = identifierPrefs.getString("OTT_DATA_SUBJECT_IDENTIFIER", emptyValue)
                        // A null stored identifier is replaced by the decoded empty value, so the
                        // request body always has an identifier entry.
                        requestBody.put("identifier", identifier ?: emptyValue)
                        requestBody.put("purposes", purposeBuilder.loadConsentData())
                        requestBody.put("requestInformation", requestInformation)
                        payload.put(endpointKey, endpoint)
                        payload.put(bodyKey, requestBody)
                    } catch (e: JSONException) {
                        ExceptionLogger2.logException(
                            e, StringBuilder(StringDecoder.decode("5rGk")), StringDecoder.decode("5rGI"), Log.ERROR
                        )
                    }
                }
                val purposeContext = purposeBuilder.context
                val mainPrefs = purposeContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                val purposeFlagPrefs = purposeContext.getSharedPreferences(prefixName + profileName, Context.MODE_PRIVATE)
                if (BoolPrefsReader.getBooleanPref(false, purposeFlagPrefs, flagKey)) {
                    val profileId = mainPrefs.getString(appNameKey, emptyValue)
                    val nameBuilder = StringBuilder(StringDecoder.decode("5rGj"))
                    val profileManager = ProfileManager(purposeContext)
                    val profilePrefsName = profileManager.findProfileId(profileId)
                    val profilePrefs = purposeContext.getSharedPreferences(
                        nameBuilder.append(profilePrefsName ?: profileManager.getOrCreateProfileId()).toString(),
                        Context.MODE_PRIVATE
                    )
                    mainPrefs.edit()
                    profilePrefs.edit()
                }
                val sentMessage = StringDecoder.decode("5rGz")
                // A missing endpoint or body raises JSONException. It is logged only at warning
                // level, and the rest of the save still runs.
                try {
                    ConsentSyncManager(purposeContext)
                        .logConsentEvent(2, payload.getString(endpointKey), payload.getJSONObject(bodyKey).toString())
                    SdkLogger.log(saveTag, Log.INFO, sentMessage + payload.getJSONObject(bodyKey).toString())
                } catch (e: JSONException) {
                    ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rGT")), saveTag, Log.WARN)
                }
                // The stored status and the log store's integer, which is -1 when absent, are
                // passed to storeRelationData before the UCP objects are persisted.
                val lastStatus = ucp.storage.getPrefs()
                    .getString(StringDecoder.decode("5rG7"), StringDecoder.decode("5rGi"))
                val logStore = ConsentLogStore(ucp.context)
                purposeBuilder.storeRelationData(lastStatus.orEmpty(), logStore.prefs.getInt(StringDecoder.decode("5rGB"), -1))
                ucp.persistJsonObject(ucp.consentData)
                ucp.persistJsonObject(ucp.topicsData)
                ucp.persistJsonObject(ucp.customPrefData)
                // The log store is cleared only after the three objects have been persisted, and
                // the handler is rebuilt afterwards.
                logStore.clear()
                reInitiateLocalVariable()
            }
            else -> {
            }
        }
        AppBroadcaster(this.context).sendAction(consentType)
    }

    fun setEnvironment(environment: String?) {
        this.environment = environment
        // The value is stored under the literal "OT_SDK_ENVIRONMENT" key with apply, so the disk
        // write is asynchronous. A null environment is stored as null.
        SharedStore(context).getPrefs().edit().putString("OT_SDK_ENVIRONMENT", environment).apply()
    }

    fun setFetchDataURL(fetchDataUrl: String?) {
        this.fetchDataUrl = fetchDataUrl
    }

    fun setMultiProfileConfig(
        sdkApiConfig: SdkConfig?,
        callback: Callback2,
        profileManager: ProfileManager
    ): Boolean {
        // The sync id is derived from the config and checked with isNewProfile. The local named
        // profileExists holds that method's result.
        val ssid = profileManager.getProfileSyncIdentifier(sdkApiConfig)
        val profileExists = profileManager.isNewProfile(ssid)
        val logTag = StringDecoder.decode("5rG6")
        if (profileExists) {
            val settingsStore = ConsentSettingsStore(context)
            // The profile limit is enforced only when this stored boolean is true. The limit
            // defaults to 6, so with six profiles and no stored limit, 6 >= 6 fails with code 8.
            if (settingsStore.preferences.getPrefs().getBoolean(StringDecoder.decode("5rGS"), false)) {
                val profileCount = profileManager.getProfileCount()
                val maxProfiles = settingsStore.preferences.getPrefs().getInt(StringDecoder.decode("5rGP"), 6)
                if (profileCount >= maxProfiles) {
                    SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rC4"))
                    val countLabel = StringDecoder.decode("5rC5")
                    SdkLogger.log(
                        logTag, Log.DEBUG,
                        countLabel + profileCount + StringDecoder.decode("5rCR") + maxProfiles
                    )
                    val message = context.resources.getString(R.string.err_ott_multi_profile_max_limit)
                    val data = StringDecoder.decode("5rCf")
                    val status = StringDecoder.decode("5rCG")
                    callback.onFailure(ConsentResult(status, 8, message, data))
                    return false
                }
                MessageLogger.log(StringDecoder.decode("5rCC"), ssid, logTag, Log.DEBUG)
                // The compareProfileState result is ignored on this path, which only logs and then
                // accepts the profile.
                profileManager.compareProfileState(profileManager.getProfileSyncIdentifier(sdkApiConfig))
            } else {
                // The active id is read before compareProfileState runs, so storeIdentifier saves
                // the id that was current before that call, and only when the result is positive.
                val activeProfileId = profileManager.getCurrentProfileId()
                SdkLogger.log(logTag, Log.INFO, StringDecoder.decode("5rCv"))
                if (profileManager.compareProfileState(profileManager.getProfileSyncIdentifier(sdkApiConfig)) > 0) {
                    settingsStore.storeIdentifier(activeProfileId)
                }
            }
        } else {
            // For a profile that is not new, the state is compared and the current id logged. This
            // path never fails, so the method returns true.
            profileManager.compareProfileState(profileManager.getProfileSyncIdentifier(sdkApiConfig))
            val message = StringDecoder.decode("5rCF")
            SdkLogger.log(logTag, Log.DEBUG, message + profileManager.getCurrentProfileId())
        }
        return true
    }

    fun setOTCache(cache: SdkCache): Boolean {
        var result = false
        val sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5rCM"), Context.MODE_PRIVATE)
        // With the stored flag false, ensureIdentifier decides the result from the cache's
        // identifier, null included.
        if (BoolPrefsReader.getBooleanPref(false, sharedPreferences, StringDecoder.decode("5rCp"))) {
            val dataSubjectIdentifier = cache.dataSubjectIdentifier
            val logTag = StringDecoder.decode("5rCx")
            // With the flag set, a null identifier only logs and returns false.
            if (dataSubjectIdentifier == null) {
                SdkLogger.log(logTag, Log.INFO, StringDecoder.decode("5rCZ"))
            } else {
                SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rCy"))
                if (ConsentPrefsUtil.isBlank(dataSubjectIdentifier)) {
                    result = switchUserProfile(dataSubjectIdentifier)
                } else {
                    // A non-blank identifier renames the profile from a fixed decoded old id, and
                    // the rename result is returned.
                    val request = ProfileRenameRequest.Builder.newInstance()
                        .setOldProfileID(StringDecoder.decode("5rCe"))
                        .setNewProfileID(dataSubjectIdentifier).build()
                    result = ProfileManager(context).renameProfile(request)
                }
            }
        } else {
            result = ConsentPrefsUtil.ensureIdentifier(context, cache.dataSubjectIdentifier)
        }
        return result
    }

    fun setOTOfflineData(offlineData: JSONObject?) {
        try {
            // The offline flag is set to true only after applyConfig succeeds. A JSONException
            // sets it to false, and any other exception propagates without changing the flag.
            ReceiptConfigApplier.applyConfig(this.context, this, offlineData)
            ConsentPreferenceManager(context).saveOfflineDataFlag(true)
        } catch (e: JSONException) {
            val message = StringDecoder.decode("5rC2")
            val logTag = StringDecoder.decode("5rCn")
            SdkLogger.log(logTag, Log.ERROR, message)
            SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rCQ"))
            ConsentPreferenceManager(context).saveOfflineDataFlag(false)
        }
    }

    fun setOTUXParams(uxParams: UxParams): Boolean {
        val applied: Boolean
        // The return value reflects only whether a UX parameter was present. The theme is saved
        // separately and does not affect the result.
        if (uxParams.getUxParam() != null) {
            ConsentPrefsUtil.saveConfigJson(context, uxParams.getUxParam())
            applied = true
        } else {
            applied = false
        }
        if (uxParams.getOTSDKTheme() != null) {
            ConsentPrefsUtil.saveStringPreference(context, uxParams.getOTSDKTheme())
        }
        return applied
    }

    fun setupUI(activity: AppCompatActivity, uiType: Int) {
        // All three setupUI overloads delegate to callSetupUI, and the first two pass a null logo
        // provider.
        callSetupUI(activity, uiType, null)
    }

    fun setupUI(activity: FragmentActivity, uiType: Int) {
        callSetupUI(activity, uiType, null)
    }

    fun setupUI(activity: FragmentActivity, uiType: Int, pcLogoProvider: PcLogoProvider?) {
        callSetupUI(activity, uiType, pcLogoProvider)
    }

    fun shouldShowBanner(): Boolean {
        // This is true for any reason code of 0 or above. It shares showBannerReason's -1 for
        // missing data and for JSON errors.
        return showBannerReason() > -1
    }

    /**
     * Method to get the reason code for showing the banner.
     * @return reason code, or -1 when the banner should not be shown.
     */
    fun showBannerReason(): Int {
        var reason = -1
        try {
            // Without stored data, -1 is returned before bannerData is read. A JSONException from
            // bannerData or resolveStatus is logged and also leaves -1. Other exceptions
            // propagate.
            if (ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())) {
                return -1
            }
            reason = StatusResolver(context).resolveStatus(bannerData)
        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e, StringBuilder(StringDecoder.decode("5rC9")), StringDecoder.decode("5rC3"), Log.ERROR
            )
        }
        return reason
    }

    fun showBannerUI(activity: AppCompatActivity) {
        // The three showBannerUI overloads go to showBannerDialog with the fixed reason 110.
        showBannerDialog(activity, null)
    }

    fun showBannerUI(activity: FragmentActivity) {
        showBannerDialog(activity, null)
    }

    fun showBannerUI(activity: FragmentActivity, pcLogoProvider: PcLogoProvider?) {
        showBannerDialog(activity, pcLogoProvider)
    }

    fun showConsentPurposesUI(activity: FragmentActivity) {
        // This uses the same path as callShowConsentPreferencesUI, with no logo provider.
        callShowConsentPreferencesUI(activity, null)
    }

    fun showConsentUI(
        activity: FragmentActivity,
        uiType: Int,
        pcLogoProvider: PcLogoProvider?,
        ageGateCallback: CompletionListener?
    ) {
        val isDataBlank = ConsentPrefsUtil.isBlank(ConsentPreferenceManager(context).getJsonString())
        val logTag = StringDecoder.decode("5rCq")
        // The dialog is considered only when data exists and uiType is 0; any other combination
        // just logs an error.
        if (!isDataBlank && uiType == 0) {
            val uiConfig: Info? = try {
                OtConfigLoader(activity).loadProfile()
            } catch (e: JSONException) {
                ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rCX")), logTag, Log.ERROR)
                null
            }
            val fragmentTag = StringDecoder.decode("5rCr")
            // If isTagAllowed approves the tag, the method does nothing further and logs nothing,
            // so a second call while the dialog is up is silent.
            if (!ConsentPrefsUtil.isTagAllowed(activity, fragmentTag)) {
                // The age-gate dialog is shown only when the loaded config's key equals a decoded
                // value. A failed config load gives null here and the error branch.
                if (uiConfig != null && !ConsentPrefsUtil.isBlank(uiConfig.key) &&
                    StringDecoder.decode("5rC0") == uiConfig.key
                ) {
                    val fragment = AgeGateDialogFragment()
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decode("5rCD"), fragmentTag)
                    fragment.settings = pcLogoProvider
                    fragment.listener = ageGateCallback
                    fragment.arguments = bundle
                    try {
                        // FragmentManager throws IllegalStateException when a dialog is shown
                        // after the activity's state is saved. In that case DialogShowObserver is
                        // added to the activity lifecycle with this fragment.
                        fragment.show(activity.supportFragmentManager, fragmentTag)
                    } catch (e: IllegalStateException) {
                        SdkLogger.log(logTag, Log.DEBUG, StringDecoder.decode("5rCE") + e.toString())
                        activity.lifecycle.addObserver(DialogShowObserver(activity, fragment))
                    }
                    // This info log runs after both the direct show and the deferred observer
                    // path.
                    SdkLogger.log(logTag, Log.INFO, StringDecoder.decode("5rCY"))
                } else {
                    SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rCK"))
                }
            }
        } else {
            SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rCo"))
        }
    }

    fun showPreferenceCenterUI(activity: AppCompatActivity) {
        showPreferenceCenterDialog(activity, null)
    }

    fun showPreferenceCenterUI(activity: FragmentActivity) {
        showPreferenceCenterDialog(activity, null)
    }

    fun showPreferenceCenterUI(activity: FragmentActivity, pcLogoProvider: PcLogoProvider?) {
        showPreferenceCenterDialog(activity, pcLogoProvider)
    }

    @Throws(InterruptedException::class)
    fun startSDK(
        domainIdentifier: String?, domainUrl: String?, languageCode: String?,
        sdkConfiguration: SdkConfig?, callback: Callback2
    ) {
        // This overload always starts with loadFromCache false, so it takes the network branch.
        startSdkInternal(domainIdentifier, domainUrl, languageCode, sdkConfiguration, false, callback)
    }

    @Throws(InterruptedException::class)
    fun startSDK(
        domainIdentifier: String?, domainUrl: String?, languageCode: String?,
        sdkConfiguration: SdkConfig?, loadFromCache: Boolean, callback: Callback2
    ) {
        startSdkInternal(domainIdentifier, domainUrl, languageCode, sdkConfiguration, loadFromCache, callback)
    }

    fun switchUserProfile(profileIdentifier: String?, callback: Callback2) {
        val profileManager = ProfileManager(this.context)
        val prefsSuffix = StringDecoder.decode("5rCt")
        val allowClearing = context.getSharedPreferences(
            StringDecoder.decode("5rC1") + prefsSuffix,
            Context.MODE_PRIVATE
        ).getBoolean(StringDecoder.decode("5rCL"), false)
        // The allow-clearing flag defaults to false. The stores are rebuilt only when
        // switchProfile returns true.
        if (profileManager.switchProfile(callback, this, profileIdentifier, environment, fetchDataUrl, allowClearing)) {
            reInitiateLocalVariable()
        }
    }

    @Deprecated("")
    fun switchUserProfile(profileIdentifier: String?): Boolean {
        // This deprecated form passes no callback and a false clearing flag, and returns the
        // switch result.
        val switched = ProfileManager(context)
            .switchProfile(null, this, profileIdentifier, environment, fetchDataUrl, false)
        if (switched) {
            reInitiateLocalVariable()
        }
        return switched
    }

    fun updateAllSDKConsentStatus(sdkIds: JSONArray, consent: Boolean) {
        val logTag = StringDecoder.decode("5rCa")
        val sdkManager: SdkListConsentManager = consentStore.consentWriter
        // Only ids already present in the stored status map are changed, and an id whose stored
        // status is 2 is skipped.
        val rawStatuses = sdkManager.prefs.getString(StringDecoder.decode("5rCg"), StringDecoder.decode("5rCU"))
        if (!ConsentPrefsUtil.isBlank(rawStatuses)) {
            try {
                val statuses = JSONObject(rawStatuses)
                for (i in 0 until sdkIds.length()) {
                    val sdkId = sdkIds.get(i).toString()
                    // Example: stored {"a":1,"b":2}, ids ["a","b","c"], consent true gives a set
                    // to 1; b is skipped because of 2 and c because it is absent. A non-integer
                    // stored value throws JSONException, which is caught.
                    if (statuses.has(sdkId) && 2 != statuses.getInt(sdkId)) {
                        sdkManager.cachedConsents.put(sdkId, if (consent) 1 else 0)
                    }
                }
                SdkLogger.log(logTag, Log.INFO, "Updated All SDK status for  - " + sdkManager.cachedConsents)
            } catch (e: JSONException) {
                ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rCd")), logTag, Log.ERROR)
            }
        }
    }

    fun updateAllVendorsConsentLocal(listType: String?, consent: Boolean) {
        // The two-argument form also calls updateVendorObjectLocalState, which the one-argument
        // form below does not.
        vendorListUtils.updateAllVendorsConsentLocal(listType, consent)
        vendorListUtils.updateVendorObjectLocalState(listType)
    }

    fun updateAllVendorsConsentLocal(consent: Boolean) {
        // This form uses a fixed decoded list type and only updates consent values, without the
        // local-state refresh.
        vendorListUtils.updateAllVendorsConsentLocal(StringDecoder.decode("5rCh"), consent)
    }

    fun updatePurposeConsent(purposeId: String?, consent: Boolean) {
        // Vendor statuses are updated only when setConsentForId returns true. A JSONException
        // there is logged without details.
        if (consentStore.setConsentForId(purposeId, consent)) {
            try {
                consentStore.updateVendorConsentStatus(purposeId, consent, vendorListUtils, this)
            } catch (e: JSONException) {
                val message = StringDecoder.decode("5rCu")
                SdkLogger.log(StringDecoder.decode("5rCH"), Log.ERROR, message)
            }
        }
    }

    fun updatePurposeConsent(purposeId: String?, consent: Boolean, updateChildren: Boolean) {
        if (updateChildren) {
            val store = this.consentStore
            val vendorUtils = this.vendorListUtils
            if (store.setConsentForId(purposeId, consent)) {
                // When no hierarchy is cached, it is built once and stored on consentStore. A
                // build failure is logged, and the stored value stays blank, so the group step is
                // skipped.
                val isHierarchyBlank = ConsentPrefsUtil.isBlank(store.consentJson)
                val logTag = StringDecoder.decode("5rCc")
                if (isHierarchyBlank) {
                    try {
                        store.consentJson = store.buildConsentJson()
                    } catch (e: JSONException) {
                        SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rCV"))
                    }
                }
                val hierarchy = store.consentJson
                if (!ConsentPrefsUtil.isBlank(hierarchy)) {
                    try {
                        val groups = JSONObject(hierarchy)
                        // For a parent id, each child gets the same consent value and its vendor
                        // status is updated; no parent lookup happens in that case.
                        if (groups.has(purposeId)) {
                            val children = groups.getJSONArray(purposeId)
                            for (i in 0 until children.length()) {
                                val childId = children.get(i).toString()
                                store.setConsentForId(childId, consent)
                                store.applyVendorStatus(childId, consent)
                            }
                        } else {
                            // For a child id, the parent comes from the stored
                            // "DOMAIN_PARENT_ID_MAP". An empty stored value makes JSONObject
                            // throw, which is caught below, so no parent is updated.
                            val rawParentMap = store.consentStore.store.getPrefs()
                                .getString("DOMAIN_PARENT_ID_MAP", "")
                            val parentMap = JSONObject(rawParentMap)
                            val parentId: String? = if (parentMap.has(purposeId)) {
                                parentMap.getString(purposeId)
                            } else {
                                null
                            }
                            if (parentId != null && !ConsentPrefsUtil.isBlank(parentId)) {
                                val siblings = groups.getJSONArray(parentId)
                                // the parent is consented only when every child is consented
                                var allConsented = true
                                // The sibling check runs after this purpose's own status has been
                                // set. Example: siblings s1=1 and s2=0 mark the parent false, and
                                // all 1 marks it true.
                                for (i in 0 until siblings.length()) {
                                    if (store.getConsentStatus(siblings.get(i).toString()) != 1) {
                                        allConsented = false
                                        break
                                    }
                                }
                                store.setConsentForId(parentId, allConsented)
                            }
                        }
                    } catch (e: JSONException) {
                        ExceptionLogger2.logException(e, StringBuilder(StringDecoder.decode("5rC8")), logTag, Log.ERROR)
                    }
                }
                try {
                    // The purpose's vendors are updated last, and this runs even when the
                    // hierarchy step failed.
                    store.updateVendorConsentStatus(purposeId, consent, vendorUtils, this)
                } catch (e: JSONException) {
                    SdkLogger.log(logTag, Log.ERROR, StringDecoder.decode("5rCO"))
                }
            }
        } else {
            updatePurposeConsent(purposeId, consent)
        }
    }

    fun updatePurposeLegitInterest(purposeId: String?, legitInterest: Boolean) {
        val logTag = StringDecoder.decode("5rCA")
        val notFoundMessage = StringDecoder.decode("5rCm")
        val isIdBlank = ConsentPrefsUtil.isBlank(purposeId)
        val warnTag = StringDecoder.decode("5rCW")
        if (isIdBlank) {
            SdkLogger.log(warnTag, Log.WARN, StringDecoder.decode("5rCw"))
            return
        }
        // The id must be non-blank and start with one of two decoded prefixes; otherwise the
        // method returns with only a warning.
        if (!purposeId!!.startsWith(StringDecoder.decode("5rCJ")) &&
            !purposeId.startsWith(StringDecoder.decode("5rCb"))
        ) {
            SdkLogger.log(
                warnTag, Log.WARN,
                StringDecoder.decode("5rCk") + purposeId + StringDecoder.decode("5rCI")
            )
            return
        }
        val store = this.consentStore
        val updatedMessage = StringDecoder.decode("5rCj")
        val rawData = store.preferences.getString(StringDecoder.decode("5rCz"), StringDecoder.decode("5rCT"))
        try {
            // The stored data is tested with the key from ConsentHelper.toPrefKey, but the change
            // is recorded under the raw purposeId, as 1 for true and 0 for false.
            if (JSONObject(rawData).getJSONObject("purposeLegitimateInterests").has(ConsentHelper.toPrefKey(purposeId ?: ""))) {
                store.legitInterestChanges.put(purposeId, if (legitInterest) 1 else 0)
                SdkLogger.log(logTag, Log.INFO, updatedMessage + purposeId + " with value : " + legitInterest)
            } else {
                SdkLogger.log(logTag, Log.WARN, notFoundMessage + purposeId)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder(StringDecoder.decode("5rC7")), logTag, Log.ERROR)
        }
    }

    fun updateSDKConsentStatus(sdkId: String?, consent: Boolean) {
        // This delegates to the consent writer of the current consentStore without checking the
        // id.
        consentStore.consentWriter.setConsent(sdkId, consent)
    }

    fun updateUCPurposeConsent(optionId: String?, customPreferenceId: String?, purposeId: String?, consent: Boolean) {
        val isPurposeBlank = ConsentPrefsUtil.isBlank(purposeId)
        val logTag = StringDecoder.decode("5rCi")
        if (!isPurposeBlank && !ConsentPrefsUtil.isBlank(customPreferenceId) && !ConsentPrefsUtil.isBlank(optionId)) {
            // An option is changed only when its parent purpose has status 1 or more. A lower
            // status, such as -1 for unknown or 0, blocks the change with a warning.
            if (getUCPurposeConsent(purposeId) < 1) {
                SdkLogger.log(
                    logTag, Log.WARN,
                    StringDecoder.decode("5rCB") + purposeId + StringDecoder.decode("5rCs")
                )
                return
            }
            // Example: optionId " o1", purposeId "p1 ", customPreferenceId "c1" give key "o1p1c1".
            // customPreferenceId itself is passed to the handler untrimmed.
            val key = optionId!!.trim() + purposeId!!.trim() + customPreferenceId!!.trim()
            ucpHandler.updateCustomPreference(customPreferenceId, key, optionId, consent)
            return
        }
        SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rCl"))
    }

    fun updateUCPurposeConsent(topicOptionId: String?, purposeId: String?, consent: Boolean) {
        val isPurposeBlank = ConsentPrefsUtil.isBlank(purposeId)
        val logTag = StringDecoder.decode("5rCN")
        if (!isPurposeBlank && !ConsentPrefsUtil.isBlank(topicOptionId)) {
            if (getUCPurposeConsent(purposeId) < 1) {
                SdkLogger.log(
                    logTag, Log.WARN,
                    StringDecoder.decode("5rC6") + purposeId + StringDecoder.decode("5rCS")
                )
                return
            }
            // The topic key joins the trimmed topic option and purpose ids; for example, "t1" and
            // "p1" give "t1p1".
            val key = topicOptionId!!.trim() + purposeId!!.trim()
            ucpHandler.updateTopicConsent(key, topicOptionId, consent)
            return
        }
        SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rCP"))
    }

    fun updateUCPurposeConsent(purposeId: String?, consent: Boolean) {
        if (ConsentPrefsUtil.isBlank(purposeId)) {
            val message = StringDecoder.decode("5rv4")
            SdkLogger.log(StringDecoder.decode("5rv5"), Log.WARN, message)
            return
        }
        // A blank id is rejected with a warning. Any other id goes to ucpHandler without the
        // status check the option overloads use.
        ucpHandler.updatePurposeConsent(purposeId, consent)
    }

    fun updateVendorConsent(listType: String?, vendorId: String?, consent: Boolean) {
        val isFirstType = StringDecoder.decode("5rvR").equals(listType, ignoreCase = true)
        val emptyIdMessage = StringDecoder.decode("5rvf")
        // Three decoded list types are handled. Any other type returns silently, with no log and
        // no update.
        if (!isFirstType && !StringDecoder.decode("5rvG").equals(listType, ignoreCase = true)) {
            if (!StringDecoder.decode("5rvC").equals(listType, ignoreCase = true)) {
                return
            }
            val isIdBlank = ConsentPrefsUtil.isBlank(vendorId)
            val logTag = StringDecoder.decode("5rvv")
            if (isIdBlank) {
                SdkLogger.log(logTag, Log.WARN, emptyIdMessage)
                return
            }
            val sharedPreferences = context.getSharedPreferences(StringDecoder.decode("5rvF"), Context.MODE_PRIVATE)
            val prefs: SharedPreferences = if (SettingsCheck.isAvailable(context)) {
                DualSharedPreferences(
                    context, sharedPreferences,
                    sharedPreferences.getString(StringDecoder.decode("5rvM"), StringDecoder.decode("5rvp"))
                )
            } else {
                sharedPreferences
            }
            // The third list type also needs both stored booleans true, and each defaults to false
            // when absent.
            if (!prefs.getBoolean(StringDecoder.decode("5rvx"), false) ||
                !prefs.getBoolean(StringDecoder.decode("5rvZ"), false)
            ) {
                SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rvy"))
                return
            }
        } else if (ConsentPrefsUtil.isBlank(vendorId)) {
            SdkLogger.log(StringDecoder.decode("5rve"), Log.WARN, emptyIdMessage)
            return
        }
        vendorListUtils.updateVendorConsentStatus(listType, vendorId, consent)
    }

    @Deprecated("")
    fun updateVendorConsent(vendorId: String?, consent: Boolean) {
        if (ConsentPrefsUtil.isBlank(vendorId)) {
            val message = StringDecoder.decode("5rv2")
            SdkLogger.log(StringDecoder.decode("5rvn"), Log.WARN, message)
            return
        }
        // This deprecated form always updates one fixed decoded list type.
        vendorListUtils.updateVendorConsentStatus(StringDecoder.decode("5rvQ"), vendorId, consent)
    }

    fun updateVendorLegitInterest(listType: String?, vendorId: String?, legitInterest: Boolean) {
        // One decoded list type is refused with a warning. Every other type is forwarded to the
        // deprecated overload, which always updates the "iab" list whatever listType was given.
        if (StringDecoder.decode("5rv9").equals(listType, ignoreCase = true)) {
            val message = StringDecoder.decode("5rv3")
            SdkLogger.log(StringDecoder.decode("5rvq"), Log.WARN, message)
        } else {
            updateVendorLegitInterest(vendorId, legitInterest)
        }
    }

    @Deprecated("")
    fun updateVendorLegitInterest(vendorId: String?, legitInterest: Boolean) {
        val groupKey = StringDecoder.decode("5rvX")
        val prefix = StringDecoder.decode("5rvr")
        val isIdBlank = ConsentPrefsUtil.isBlank(vendorId)
        val logTag = StringDecoder.decode("5rv0")
        if (isIdBlank) {
            SdkLogger.log(logTag, Log.WARN, StringDecoder.decode("5rvD"))
            return
        }
        try {
            // domainGroupData is reparsed for each access here. If the group entry is null, the
            // method does nothing and logs nothing.
            if (!domainGroupData.isNull(groupKey)) {
                // A missing "PAllowLI" field makes getBoolean throw, and the catch below logs it,
                // so no update happens.
                if (domainGroupData.getJSONObject(groupKey).getBoolean("PAllowLI")) {
                    vendorListUtils.updateVendorLegitInterest("iab", vendorId, legitInterest)
                } else {
                    SdkLogger.log(
                        logTag, Log.WARN,
                        prefix + vendorId + ", LI not configured for this vendor Id."
                    )
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder(StringDecoder.decode("5rvE")), logTag, Log.ERROR)
        }
    }

    fun writeLogsToFile(writeToFile: Boolean, enableLogcat: Boolean) {
        if (writeToFile) {
            // File logging opens a path under the app's files directory. The flags are assigned at
            // the end either way, so the file is opened before fileLoggingEnabled becomes true.
            SdkLogger.open(context.filesDir.toString() + StringDecoder.decode("5rvY"), 2, 1000000)
        } else if (enableLogcat && !writeToFile) {
            // The logcat notice is logged only when file logging is off and logcat is requested.
            val message = StringDecoder.decode("5rvK")
            SdkLogger.log(StringDecoder.decode("5rvo"), Log.INFO, message)
        }
        SdkLogger.fileLoggingEnabled = writeToFile
        SdkLogger.consoleLoggingEnabled = enableLogcat
    }

    /**
     * VENDOR_DETAILS_ERROR_MSG is decoded once, when the class is initialized, and shared by every
     * instance.
     */
    companion object {
        @JvmField
        val VENDOR_DETAILS_ERROR_MSG: String = StringDecoder.decode("5re")

        /**
         * Method to enable the SDK log at the given log level.
         * @param logType Log level to enable logging for
         */
        @JvmStatic
        fun enableOTSDKLog(logType: Int) {
            // SdkLogger.logLevel is assigned through the class and not through an instance, so
            // this changes logging for every ConsentManager.
            SdkLogger.logLevel = logType
        }
    }
}
