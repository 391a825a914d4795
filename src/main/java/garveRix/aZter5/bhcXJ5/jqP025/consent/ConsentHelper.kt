/*
 * Keeps the downloaded vendor list and the IAB consent JSON in SharedStore preferences, and turns
 * that JSON's purpose sections into the TCF purpose bit strings in the default preferences.
 * applyConsent saves new data and then calls refresh, which reads it back through loadData, so the
 * bit strings follow each save. resolveLegitStatus reads one purpose from either that stored data
 * or a domain object it is given. The companion's getStatus maps a key's value in a JSON object to
 * a ConsentStatus. applySettings copies one boolean from a nested consent object into a preference
 * file, optionally through DualSharedPreferences.
 */
package garveRix.aZter5.bhcXJ5.jqP025.consent

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.util.Locale

import runtime.strings.StringDecoder

import org.json.JSONException
import org.json.JSONObject

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import privacy.cmp.sdk.core.internal.JsonUtils
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import com.app.privacy.sdk.internal.storage.SharedStore
import app.privacy.consent.sdk.consent.model.ConsentStatus
import android.preference.PreferenceManager
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.IabTcfPreferences

/**
 * The IAB consent data of the active profile: purpose consents and legitimate interests by
 * purpose number, the downloaded vendor list, and the TCF purpose bit strings in the default
 * preferences that refresh() writes from them.
 */
class ConsentHelper(private val context: Context) {
    private val store = SharedStore(context)

    /**
     * True only when the id ends in digits and has something before them: an id of letters then
     * "3" passes, "12" fails because its digits equal the whole id, and "abc" fails because no
     * digits remain.
     */
    fun isSupported(id: String): Boolean = toPrefKey(id).isNotEmpty() && toPrefKey(id) != id

    fun getCategory(id: String): String = PURPOSE_CONSENTS

    /**
     * A null body is stored as an empty string, so getVendorListString returns "" both when
     * nothing was saved and when the body was null.
     */
    fun saveResponse(context: Context, body: String?) {
        SharedStore(context).getPrefs().edit().putString(VENDOR_LIST, body ?: "").apply()
    }

    fun applyConsent(context: Context, data: String) {
        SharedStore(context).getPrefs().edit().putString(IAB_DATA, data).apply()
        refresh()
    }

    fun getVendorListString(): String = store.getPrefs().getString(VENDOR_LIST, "") ?: ""

    fun loadData(): String = store.getPrefs().getString(IAB_DATA, "") ?: ""

    /** The stored legitimate-interest status of the purpose: 1, 0, or -1 when none is stored. */
    fun resolveLegitStatus(
        key: String, category: String, activeValue: String, sharedStore: SharedStore,
        useDomainData: Boolean, domainData: JSONObject
    ): Int {
        // Empty stored data parses as "{}", so a missing section returns -1. Stored data that is
        // not valid JSON throws JSONException here.
        val data = if (useDomainData) domainData else JSONObject(loadData().ifEmpty { "{}" })
        val section = data.optJSONObject(category) ?: return -1
        return when {
            !section.has(key) -> -1
            // A case-insensitive match with activeValue counts as granted. Otherwise optInt falls
            // back to 0, so "1" gives 1 and a stored "no" gives 0.
            section.optString(key).equals(activeValue, true) -> 1
            else -> section.optInt(key, 0)
        }
    }

    /**
     * Uses the constructor's context and never clears.
     */
    fun refresh() = refresh(context, false)

    /** Writes the purpose consent and legitimate-interest bit strings into the default preferences. */
    fun refresh(context: Context, clear: Boolean) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // When clear is set or no data is stored, both keys are removed rather than written as
        // empty strings.
        if (clear || loadData().isEmpty()) {
            editor.remove(TCF_PURPOSE_CONSENTS).remove(TCF_PURPOSE_LEGIT).apply()
            return
        }
        val data = JSONObject(loadData())
        editor.putString(TCF_PURPOSE_CONSENTS, bits(data.optJSONObject(PURPOSE_CONSENTS)))
            .putString(TCF_PURPOSE_LEGIT, bits(data.optJSONObject(PURPOSE_LEGIT)))
            .apply()
    }

    /**
     * Each numeric key counts toward highest whatever its value, but only keys whose value is 1
     * are granted. Non-numeric keys are skipped. For example, {"1":1,"2":0,"4":1,"x":1} gives
     * granted [1,4] and highest 4.
     */
    private fun bits(section: JSONObject?): String {
        val granted = org.json.JSONArray()
        var highest = 0
        section?.keys()?.forEach { key ->
            val number = key.toIntOrNull() ?: return@forEach
            highest = maxOf(highest, number)
            if (section.optInt(key) == 1) granted.put(number)
        }
        return IabTcfPreferences.bitmapFromIds(granted, highest)
    }

    companion object {
        const val PURPOSE_CONSENTS = "purposeConsents"
        const val PURPOSE_LEGIT = "purposeLegitimateInterests"
        const val IAB_DATA = "OT_IAB_CONSENT_DATA"
        const val VENDOR_LIST = "OT_IAB_VENDOR_LIST"
        const val TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        const val TCF_PURPOSE_LEGIT = "IABTCF_PurposeLegitimateInterests"

        /** The purpose number at the end of an id, e.g. 3 for a prefixed purpose id ending in 3. */
        @JvmStatic
        fun toPrefKey(id: String): String = id.takeLastWhile { it.isDigit() }

    /**
     * Checks run in order. A missing key gives UNDEFINED. An empty value, or one equal to the
     * decoded constant ignoring case, gives UNASSIGNED. A value absent from consentKeysData gives
     * UNDEFINED. Only after these is the stored status looked up.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getStatus(context: Context, json: JSONObject, key: String, consentKeysData: String?): ConsentStatus {
        if (!json.has(key)) {
            return ConsentStatus.UNDEFINED
        }
        if (json.getString(key).contentEquals(
                StringDecoder.decode("5O5"),
                true
            ) ||
            json.getString(key).isNullOrEmpty()
        ) {
            return ConsentStatus.UNASSIGNED
        }
        val consentKey = json.getString(key)
        // Only keys listed in the consent key data get a granted or denied status
        if (ConsentPrefsUtil.isBlank(consentKeysData) ||
            !JSONObject(consentKeysData!!.lowercase(Locale.ENGLISH)).has(consentKey.lowercase(Locale.ENGLISH))
        ) {
            return ConsentStatus.UNDEFINED
        }
        val localConsent = JSONObject()
        JSONObject()
        val sharedPrefs = context.getSharedPreferences(
            StringDecoder.decode("5OR"),
            Context.MODE_PRIVATE
        )
        if (SettingsCheck.isAvailable(context)) {
            val storedValue = sharedPrefs.getString(StringDecoder.decode("5Of"), StringDecoder.decode("5OG"))
            DualSharedPreferences(context, sharedPrefs, storedValue)
        }
        val resultConsent = ConsentPreferenceManager(context)
        JSONObject()
        SharedStore(context)
        ConsentPreferenceManager(context)
        return try {
            val consent_status: Int
            consent_status =
                if (localConsent.has(consentKey)) {
                    localConsent.getInt(consentKey)
                } else {
                    resultConsent.getConsentStatus(consentKey)
                }
            // Any status other than 1, such as 0 or -1, maps to DENIED.
            if (consent_status == 1) {
                ConsentStatus.GRANTED
            } else ConsentStatus.DENIED
        } catch (e: JSONException) {
            ExceptionLogger2.logException(
                e,
                StringBuilder(StringDecoder.decode("5OC")),
                StringDecoder.decode("5Ov"),
                Log.ERROR
            )
            ConsentStatus.DENIED
        }
    }

    @JvmStatic
    fun applySettings(context: Context, fullConsent: JSONObject) {
        // Does nothing for empty JSON or when the outer key is missing. getJSONObject throws if
        // the inner object is absent, while the boolean itself defaults to false.
        if (JsonUtils.isEmpty(fullConsent)) return
        val key = StringDecoder.decode("5Op")
        if (fullConsent.has(key)) {
            val consentStats = fullConsent.getJSONObject(key)
            val consentComponents = consentStats.getJSONObject(StringDecoder.decode("5Ox"))
            val key = StringDecoder.decode("5OZ")
            val finalValue = consentComponents.optBoolean(key, false)
            ConsentLogHelper.logBoolean(
                StringDecoder.decode("5Oy"),
                finalValue,
                StringDecoder.decode("5Oe"),
                Log.DEBUG
            )
            val sharedPrefs = context.getSharedPreferences(
                StringDecoder.decode("5O2"),
                Context.MODE_PRIVATE
            )
            val prefsSuffix = StringDecoder.decode("5On")
            val flagPrefs =
                context.getSharedPreferences(StringDecoder.decode("5OQ") + prefsSuffix, Context.MODE_PRIVATE)
            // The flag lives in a separate preference file named from two decoded parts. It
            // defaults to false, which keeps the plain preference file.
            val useEncryptedPrefs = BoolPrefsReader.getBooleanPref(
                false,
                flagPrefs,
                StringDecoder.decode("5O9")
            )
            val preferences: SharedPreferences = if (useEncryptedPrefs) {
                val storedValue = sharedPrefs.getString(StringDecoder.decode("5O3"), StringDecoder.decode("5Oq"))
                DualSharedPreferences(context, sharedPrefs, storedValue)
            } else sharedPrefs
            // The same boolean key is written whichever preferences were chosen.
            preferences.edit().putBoolean(StringDecoder.decode("5OX"), finalValue).apply()
        }
    }
}
}
