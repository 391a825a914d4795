/*
 * Holds the state behind a consent preference screen. SDK ids restored from a Bundle feed a live
 * list, and loadPreferenceItems matches that list against the consent manager's preference-center
 * JSON and each id's consent status to build StatusInfo rows. The rows, narrowed by filterText
 * when it is non-empty, set an allow-all flag that is true only when no row is DISABLED. Group
 * membership is re-read from SdkConfig's consent JSON on every lookup. consentSdk must be set
 * before status lookups, which dereference it without a null check.
 */
package app.privacy.consent.sdk.UI.viewmodel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import runtime.strings.StringDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.LiveDataUtils
import app.sdk.consent.core.UI.model.ConsentStatus
import app.sdk.consent.core.UI.model.DisplayConfig
import app.sdk.consent.core.UI.model.StatusInfo
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentManager2
import com.app.privacy.sdk.internal.storage.PreferenceStore
import com.sdk.platform.privacy.core.status.StatusResolver
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager
import com.app.privacy.sdk.internal.storage.SharedStore
import com.valvatec.consent.sdk.api.ConsentManager
import app.privacy.sdk.core.internal.consent.SdkConfig

class PreferenceCenterViewModel(application: Application, val consentChecker: ConsentPreferenceManager) : AndroidViewModel(application) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    var consentSdk: ConsentManager? = null

    val preferenceStore = PreferenceStore(getApplication<Application>())
    /**
     * A separate instance from the consentChecker passed to the constructor.
     */
    val settingsRepository = ConsentPreferenceManager(getApplication<Application>())

    val pendingSdkIds = arrayListOf<String>()

    val cachedResults = linkedMapOf<String, List<String>>()

    /** The SDKs allow-all last applied to, and the purposes they belong to (rolled up on close). */
    val selectedFilters = arrayListOf<String>()
    val filterSet = linkedMapOf<String, List<String>>()

    var sdkIds: Array<String> = emptyArray()

    val sdkIdsLiveData = MutableLiveData<List<String>>(emptyList())
    val itemsLiveData = MutableLiveData<List<StatusInfo>>(emptyList())

    val infoLiveData = MutableLiveData<DisplayConfig>()

    val allowAllLiveData = MutableLiveData<Boolean>()

    var lastTrimmedName: String? = null
    var countryCode: String? = null
    var languageCode: String? = null
    var privacyUrl: String? = null
    var filterText: String = StringDecoder.decode("5ce")

    var isInitialized : Boolean = true
    var hasSavedState: Boolean = false

    fun loadPreferenceItems() {

        val application = getApplication<Application>()
        SharedStore(application)
        ConsentPreferenceManager(application)
        StatusResolver(application)

        // Returns without touching any live data when consentSdk or its preference data is null.
        val manager = consentSdk ?: return
        val prefData = manager.preferenceCenterData ?: return

        // A missing or non-array value throws JSONException, which is caught here, so the result
        // is an empty array and the item list ends up empty rather than failing. The elvis return
        // never fires because both branches are non-null.
        val prefSection = try {
            prefData.getJSONArray(StringDecoder.decode("5cQ"))
        } catch (_: Exception) {
            JSONArray()
        } ?: return

        // Only ids already restored into sdkIdsLiveData select entries, so items are empty until
        // restoreFromBundle has run.
        val sdkIds = ConsentManager2.filterCategories(LiveDataUtils.requireValue(sdkIdsLiveData), prefSection)

        val statusByService: (String) -> Int = ::getConsentStatus

        val entries = (0 until sdkIds.length()).map { idx ->
            val item = sdkIds.getJSONObject(idx)

            val consentKey = JsonHelper.optString(StringDecoder.decode("5cX"), StringDecoder.decode("5cr"), item)
            val statusRaw =  statusByService(consentKey)

            StatusInfo(
                consentKey,
                JsonHelper.optString(StringDecoder.decode("5c0"), StringDecoder.decode("5cD"), item),
                JsonHelper.optStringSafe(item, StringDecoder.decode("5cE")),
                when (statusRaw) {
                    // For example, a status of 1 gives ENABLED, 0 gives DISABLED, and any other
                    // value, such as -1, gives NOT_SET.
                    1 -> ConsentStatus.ENABLED
                    0 -> ConsentStatus.DISABLED
                    else -> ConsentStatus.NOT_SET
                }
            )
        }

        // The match is a case-insensitive substring test on the title.
        itemsLiveData.value = if (filterText.isNotEmpty()) {
            entries.filter { it.title.contains(filterText, ignoreCase = true) }
        } else {
            entries
        }

        // Must run after the assignment above, because the flag is computed from itemsLiveData.
        updateAllowAllFlag()
    }

    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle == null) return

        // The two-argument getString returns the second value when the key is absent.
        languageCode = bundle.getString(StringDecoder.decode("5cY"), StringDecoder.decode("5cK"))
        privacyUrl = bundle.getString(StringDecoder.decode("5co"))
        countryCode = bundle.getString(StringDecoder.decode("5ct"))

        val raw = bundle.getString(StringDecoder.decode("5c1"))
        // On a missing or empty string, sdkIds and the live list keep their previous values, but
        // the three fields above have already been overwritten.
        if (raw.isNullOrEmpty()) return

        // Only the whole string is trimmed here, so individual entries can keep surrounding
        // whitespace in sdkIds.
        sdkIds = raw.replace(StringDecoder.decode("5cL"), StringDecoder.decode("5ca"))
            .replace(StringDecoder.decode("5cg"), StringDecoder.decode("5cU"))
            .trim { it <= ' ' }
            .split(StringDecoder.decode("5cd"))
            .toTypedArray()

        // The stored array keeps the raw entries; the live data gets the trimmed ones.
        val trimmedIds = ArrayList<String>()
        for (id in sdkIds) {
            trimmedIds.add(id.trim { it <= ' ' })
            // After the loop this holds the trimmed last entry, or stays unchanged if the split
            // produced none.
            lastTrimmedName = id.trim { it <= ' ' }
        }

        sdkIdsLiveData.value = trimmedIds
    }

    fun hasUnconsentedSdks(): Boolean {
        // Falls back to the raw array when the live list is null or empty. Returns false for an
        // empty list and true as soon as one id lacks a key in the stored JSON.
        val list = sdkIdsLiveData.value.takeIf { !it.isNullOrEmpty() } ?: sdkIds.toList()
        return list.any { !consentChecker.hasKeyInStoredJson(it) }
    }

    /** The SDK ids stored under each group (SdkConfig.buildConsentJson); empty when none is stored. */
    private fun groups(): JSONObject = try {
        // Rebuilt on every call, so lookups reflect the current store. Malformed JSON yields an
        // empty object.
        JSONObject(SdkConfig(getApplication<Application>()).buildConsentJson())
    } catch (e: JSONException) {
        JSONObject()
    }

    /** The ids listed under the group, empty when the group lists none. */
    fun getChildIds(groupId: String): JSONArray = groups().optJSONArray(groupId) ?: JSONArray()

    /** The group that lists the id, or null when no group does. */
    fun getParentId(id: String): String? {
        val groups = groups()
        // Returns the first group in key iteration order whose array contains an exact string
        // match.
        return groups.keys().asSequence().firstOrNull { name ->
            val ids = groups.optJSONArray(name) ?: JSONArray()
            (0 until ids.length()).any { ids.optString(it) == id }
        }
    }

    fun getConsentStatus(sdkId: String): Int {
        // Throws NullPointerException when consentSdk has not been set.
        return consentSdk!!.getConsentStatusForSDKId(sdkId)
    }

    fun updateAllowAllFlag() {
        // An empty list gives true, and NOT_SET rows do not clear the flag.
        allowAllLiveData.value = !LiveDataUtils.requireValue(itemsLiveData)
            .any { it.status == ConsentStatus.DISABLED }
    }

    class PreferenceCenterViewModelFactory(
        val application: Application
    ) : ViewModelProvider.Factory {
        /**
         * Returns this view model whatever modelClass is requested; the cast is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val preferenceHelper = ConsentPreferenceManager(application)
            return PreferenceCenterViewModel(application, preferenceHelper) as T
        }
    }
}
