/*
 * Builds the preference center's screen state from the consent manager's preference-center JSON
 * and the region's config, then keeps filtered option lists in LiveData for the UI. Set
 * consentManager and preferenceView before calling loadPreferenceData. That method fills a
 * ConfigLoader, runs the age-gate check, publishes one ItemDetails, wires the select-all listener
 * and then calls refreshFilteredList. refreshFilteredList chooses a vendor list by filterType and
 * narrows it by filterLabel and, where they are non-empty, by purposeMap or legIntPurposeMap. It
 * publishes the parsed items, hands the filtered JSON back to preferenceView and recomputes
 * selectAllChecked from those items.
 */
package app.privacy.consent.sdk.UI.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.LiveDataUtils
import com.quanenix.consent.sdk.UI.helper.AgeGateVerifier
import app.sdk.privacy.core.UI.loader.ConfigLoader
import app.sdk.consent.core.UI.model.ItemDetails
import app.sdk.consent.core.UI.model.ItemKind
import app.sdk.consent.core.UI.model.OptionItem
import app.sdk.consent.core.UI.model.OptionParser
import app.sdk.core.common.UI.model.OtConfigLoader
import com.valvatec.consent.sdk.api.ConsentManager
import com.valvatec.consent.sdk.api.vendor.PreferenceView
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefs
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2
import app.privacy.sdk.core.internal.logging.Logger2
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager
import com.app.privacy.sdk.internal.storage.ConsentStore
import runtime.strings.StringDecoder.decode

class PreferenceCenterViewModel2(
    application: Application,
    val store: ConsentPreferenceManager
) : AndroidViewModel(application) {

    /**
     * Set by loadPreferenceData. pageTitle and the background-color fallback both compare it with
     * 11.
     */
    var regionId: Int = 0
    var preferenceView: PreferenceView? = null

    val screenState = MutableLiveData<ItemDetails>()
    /**
     * refreshFilteredList compares this value with three decoded type keys. Any other value gives
     * an empty JSON object and updates none of the three item lists.
     */
    val filterType = MutableLiveData<String>(decode("5cb"))
    /**
     * Nullable because it is derived with safe calls. It becomes null when the matching item list
     * has no value yet.
     */
    val selectAllChecked = MutableLiveData<Boolean?>()

    /**
     * When non-empty, the purpose-type list is narrowed through
     * preferenceView.getVendorsByPurpose. LinkedHashMap keeps the insertion order of the entries.
     */
    val purposeMap = MutableLiveData<MutableMap<String, String>>(LinkedHashMap())
    /**
     * When non-empty, the leg-int list is narrowed through ConsentStore.filterByVendors before
     * text filtering.
     */
    val legIntPurposeMap = MutableLiveData<MutableMap<String, String>>(LinkedHashMap())

    val vendorItems = MutableLiveData<List<OptionItem>>()
    val purposeItems = MutableLiveData<List<OptionItem>>()
    val legIntItems = MutableLiveData<List<OptionItem>>()

    var consentManager: ConsentManager? = null

    /**
     * Passed as the text filter to OptionParser.filterItems in every branch of
     * refreshFilteredList.
     */
    var filterLabel: String = decode("5cJ")

    /**
     * requireValue on screenState means this getter expects loadPreferenceData to have published a
     * state first. A null or empty name falls back to one of two decoded titles chosen by
     * regionId.
     */
    val pageTitle: String
        get() = LiveDataUtils.requireValue(screenState).name?.takeIf { it.isNotEmpty() }
            ?: if (regionId == 11) decode("5cj") else decode("5cz")

    /**
     * Returns false only when a consent manager is set and the age gate rejects the region.
     * Otherwise it publishes state and returns true, including when consentManager is null.
     */
    fun loadPreferenceData(regionId: Int): Boolean {
        val labelKey = decode("5cT")
        this.regionId = regionId

        val loader = ConfigLoader()
        val ageGate = AgeGateVerifier()

        val cm = consentManager
        val fallbackValue = decode("5c7")
        val descriptionKey = decode("5ci")
        val primaryKey = decode("5cB")
        val secondaryKey = decode("5cs")
        // Without a consent manager, none of the config is loaded and the loader keeps its
        // constructed values.
        if (cm != null) {
            val app = getApplication<Application>()
            val region = this.regionId
            try {
                loader.context = app
                loader.json = cm.preferenceCenterData
                // When the JSON is null, every override below is skipped, but the age gate after
                // the try still runs.
                if (loader.json != null) {
                    val config = OtConfigLoader(loader.context).loadCookieConfig(region)
                    loader.config = config
                    if (config != null) {
                        // If the region config is null, loader.settings keeps its existing value.
                        loader.settings = config.videoConfig
                    }
                    // Overrides are applied before settings.cache is read, so the text property
                    // below reflects them.
                    loader.applyOverrides()
                    val textProperty = loader.settings.cache
                    textProperty.name = ConfigLoader.resolveString(
                        textProperty.name, secondaryKey, loader.json
                    )
                    var primary = textProperty.value
                    val preferenceData = loader.json
                    // A blank or null value falls back to the JSON field under primaryKey. If
                    // primaryKey itself is blank, it falls back to fallbackValue.
                    if (ConsentPrefsUtil.isBlank(primary) || primary == null) {
                        primary = if (!ConsentPrefsUtil.isBlank(primaryKey)) {
                            preferenceData.optString(primaryKey)
                        } else {
                            fallbackValue
                        }
                    }
                    textProperty.value = primary
                    loader.settings.cache = textProperty
                    loader.primarySetting = ConfigLoader.copyAdSettings(
                        loader.json, loader.config.interstitialAd, primaryKey, false
                    )
                    // The second ad setting is read under a literal JSON key rather than a decoded
                    // one.
                    loader.secondarySetting = ConfigLoader.copyAdSettings(
                        loader.json, loader.config.rewardedAd, "PCenterAllowAllConsentText", false
                    )
                    val settings = loader.config
                    loader.adapter = ConfigLoader.copyBidInfo(settings.bidConfig, settings.appName)
                    loader.slot = loader.copyAdSlot(loader.config.bannerSlot)
                    // loader.title is assigned only when appName is non-blank. Otherwise it keeps
                    // whatever it held before.
                    if (!ConsentPrefsUtil.isBlank(loader.config.appName)) {
                        var color = loader.config.appName
                        val pcBackgroundColor = loader.json.optString("PcBackgroundColor")
                        if (ConsentPrefsUtil.isBlank(color)) {
                            color = if (!ConsentPrefsUtil.isBlank(pcBackgroundColor)) {
                                pcBackgroundColor
                            } else if (region == 11) {
                                "#2F2F2F"
                            } else {
                                "#FFFFFF"
                            }
                        }
                        loader.title = color
                    }
                    // The label, and the hint below, use the config value when it is non-blank and
                    // otherwise the JSON string under secondaryKey.
                    loader.label = if (!ConsentPrefsUtil.isBlank(loader.config.country)) {
                        loader.config.country
                    } else {
                        loader.json.optString(secondaryKey)
                    }
                    val divider = loader.config.bundleId
                    // The divider color defaults to "#E8E8E8" when bundleId is null or blank.
                    loader.note = if (divider == null || ConsentPrefsUtil.isBlank(divider)) "#E8E8E8" else divider
                    loader.hint = if (!ConsentPrefsUtil.isBlank(loader.config.language)) {
                        loader.config.language
                    } else {
                        loader.json.optString(secondaryKey)
                    }
                    // The logger value is overwritten only when the JSON actually contains
                    // labelKey.
                    if (loader.json.has(labelKey)) {
                        loader.config.logger.value = loader.json.optString(labelKey)
                    }
                    val current = loader.config
                    loader.header = current.packageName
                    loader.footer = current.versionName
                    loader.caption = current.sdkVersion
                    loader.subtitle = if (!ConsentPrefsUtil.isBlank(current.osVersion)) {
                        loader.config.osVersion
                    } else {
                        // Unlike the optString calls, getString throws JSONException when the key
                        // is missing. That skips the remaining assignments, so message and
                        // defaultValue keep their earlier values.
                        loader.json.getString(descriptionKey)
                    }
                    loader.message = loader.config.timezone
                    loader.defaultValue = loader.json.optString("BConsentText")
                }
            } catch (e: JSONException) {
                // The exception is logged at level 6 and loading continues to the age-gate check.
                ExceptionLogger2.logException(e, StringBuilder(decode("5cl")), decode("5cN"), 6)
            }
            // The age gate is checked after the config block, so a JSON failure above does not
            // bypass it.
            if (!ageGate.verify(this.regionId, getApplication<Application>(), cm)) return false
        }

        val message = StringBuilder(decode("5c6")).append(this.regionId).toString()
        Logger2.log(decode("5cS"), 3, message)

        // Read again here. With no manager this is null, so url, label, lyrics and format become
        // null.
        val preferenceJson = consentManager?.preferenceCenterData

        screenState.value = ItemDetails(
            name = loader.title,
            owner = loader.config,
            alias = loader.subtitle,
            description = loader.message,
            genre = loader.note,
            year = loader.header,
            artist = loader.footer,
            album = loader.caption,
            cover = loader.slot,

            url = preferenceJson?.let { JsonHelper.optStringSafe(it, decode("5c5G")) },
            quality = loader.primarySetting,
            label = preferenceJson?.let { JsonHelper.optStringSafe(it, secondaryKey) },
            favorite = store.store.getPrefs().getBoolean(decode("5c5v"), false),

            source = loader.adapter,
            lyrics = preferenceJson?.let {
                // Priority is preferredKey, then primaryKey, then fallbackValue. For example, JSON
                // holding only primaryKey yields that key's string.
                val preferredKey = decode("5c5M")
                when {
                    it.has(preferredKey) -> it.getString(preferredKey)
                    it.has(primaryKey) -> it.getString(primaryKey)
                    else -> fallbackValue
                }
            },

            tag = ConsentPrefs.readStoredValue(loader.context),
            region = loader.defaultValue,
            language = loader.hint,
            format = preferenceJson?.let { JsonHelper.optStringSafe(it, descriptionKey) },
            stats = loader.settings,
            meta = loader.secondarySetting,
            extra = ageGate.uiColors,
            note = loader.label
        )

        // Wire select-all
        preferenceView?.setSelectAllButtonListener { type, value ->
            if (LiveDataUtils.requireValue(filterType) == type) {
                // Events for a type other than the current filter are ignored, so another tab's
                // toggle cannot change this checkbox.
                selectAllChecked.value = value
            }
        }

        // Runs after screenState is set, so list observers fire only once the screen state exists.
        refreshFilteredList()
        return true
    }

    /**
     * Compares the current filter with a decoded default type, ignoring case.
     */
    fun isFilterDefault(): Boolean =
        decode("5c5Z").equals(LiveDataUtils.requireValue(filterType), ignoreCase = true)

    /**
     * Each branch writes exactly one of the three item lists and yields the filtered JSON, which
     * is pushed back to preferenceView below.
     */
    fun refreshFilteredList() {
        val consentType = decode("5c5y")
        val legIntType  = decode("5c5e")
        val purposeType = decode("5c52")
        val cm = consentManager

        val filteredJson: JSONObject = when (filterType.value) {
            consentType -> {
                val source = cm?.getVendorListUI(consentType)
                val items = if (source != null) {
                    // The same source object is passed as both of the last two arguments. The
                    // first argument is false here and in the purpose branch, and true only for
                    // leg-int.
                    OptionParser.filterItems(false, filterLabel, source, source)
                } else {
                    JSONObject()
                }
                purposeItems.value = OptionParser.parseItems(items, false)
                items
            }

            legIntType -> {
                val current = LiveDataUtils.requireValue(legIntPurposeMap)
                // The current map is non-empty, so the vendor list is narrowed to the mapped
                // entries before text filtering.
                val source: JSONObject? = if (current.isNotEmpty()) {
                    ConsentStore.filterByVendors(LiveDataUtils.requireValue(legIntPurposeMap), cm?.getVendorListUI(legIntType))
                } else {
                    cm?.getVendorListUI(legIntType)
                }
                val items = if (source != null) {
                    OptionParser.filterItems(true, filterLabel, source, source)
                } else {
                    JSONObject()
                }
                legIntItems.value = OptionParser.parseItems(items, true)
                items
            }

            purposeType -> {
                val current = LiveDataUtils.requireValue(purposeMap)
                val source: JSONObject? = if (current.isNotEmpty()) {
                    // If preferenceView is null, this yields null and the branch publishes an
                    // empty list.
                    preferenceView?.getVendorsByPurpose(
                        LiveDataUtils.requireValue(purposeMap), cm?.getVendorListUI(purposeType)
                    )
                } else {
                    cm?.getVendorListUI(purposeType)
                }
                val items = if (source != null) {
                    OptionParser.filterItems(false, filterLabel, source, source)
                } else {
                    JSONObject()
                }
                vendorItems.value = OptionParser.parseItems(items, false)
                items
            }

            else -> JSONObject()
        }

        // The filter is re-read after the when, and nothing is pushed back or recomputed while it
        // is null.
        val filter = filterType.value
        if (filter != null) {
            preferenceView?.setFilteredList(filter, filteredJson, true)

            // Update checkbox based on current items
            selectAllChecked.value = when {
                // The checkbox is true when no item has level ONE. For example, levels [TWO, TWO]
                // give true and [ONE, TWO] give false. The else branch covers the purpose type and
                // any unknown type.
                consentType == filter -> purposeItems.value?.any { it.level == ItemKind.ONE }?.not()
                legIntType  == filter -> legIntItems.value?.any { it.level == ItemKind.ONE }?.not()
                else                  -> vendorItems.value?.any { it.level == ItemKind.ONE }?.not()
            }
        }
    }

    /**
     * Ignores modelClass and always builds this view model with a new ConsentPreferenceManager,
     * using an unchecked cast to T.
     */
    class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PreferenceCenterViewModel2(
                application,
                store = ConsentPreferenceManager(application)
            ) as T
        }
    }
}
