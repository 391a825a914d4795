/*
 * Holds one shared set of display strings for a consent preference screen, filled from two JSON
 * objects: a vendor configuration and a vendor list. Callers get the object from getInstance and
 * then call update, which always stores its two arguments. update goes on to copy strings out of
 * both objects only when vendorListJson and the configuration are both non-null. Nothing in this
 * class assigns vendorListJson, so it must be set on the instance before update runs.
 * getLocalizedText scans the configuration's translations for one language and serves update.
 * getName chooses a vendor's display name.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.strings;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public final class ConsentStrings2 {
    /**
     * Created lazily by getInstance. It is public, so other code can also replace or clear it.
     */
    public static ConsentStrings2 instance;

    /**
     * Stored by update even when update returns early, so it can differ from the object the text
     * fields were last read from.
     */
    public JSONObject vendorConfigJson;
    /**
     * Read by update but never assigned in this class; while it is null, update leaves every text
     * field unchanged.
     */
    public JSONObject vendorListJson;

    /**
     * Each text field starts with a decoded default and keeps it until update gets past its null
     * check.
     */
    public String title = StringDecoder.decode("5aO");
    public String purposes = StringDecoder.decode("5aO");
    public String legIntClaims = StringDecoder.decode("5aO");
    public String vendorPolicyUrl = StringDecoder.decode("5aO");
    public String vendorPolicyLink = StringDecoder.decode("5aO");
    public String policyUrl = StringDecoder.decode("5aO");
    public String cookieMaxAge = StringDecoder.decode("5aO");

    public String pcTitle = StringDecoder.decode("5aO");
    public String pcDescription = StringDecoder.decode("5aO");
    public String pcHeader = StringDecoder.decode("5aO");
    public String pcFooter = StringDecoder.decode("5aO");
    public String pcSubtitle = StringDecoder.decode("5aO");
    public String pcLinkText = StringDecoder.decode("5aO");
    /**
     * Has no default, so it stays null until update reads it from the vendor list. It then decides
     * whether the translated texts are used.
     */
    public String languageCode;

    public String pcSummary = StringDecoder.decode("5aO");
    public String pcNotice = StringDecoder.decode("5aO");
    public String pcFallback = StringDecoder.decode("5aO");
    public String pcRedirectUrl = StringDecoder.decode("5aO");
    public String pcLinkUrl = StringDecoder.decode("5aO");
    public String pcCookieUrl = StringDecoder.decode("5aO");
    public String pcPrivacyUrl = StringDecoder.decode("5aO");
    public String pcPolicyText = StringDecoder.decode("5aO");
    public String pcFullText = StringDecoder.decode("5aO");
    public String pcVendorsLabel = StringDecoder.decode("5aO");
    public String pcFeaturesLabel = StringDecoder.decode("5aO");
    public String pcSearchHint = StringDecoder.decode("5aO");
    public String pcLabel = StringDecoder.decode("5aO");
    public String pcButtonText = StringDecoder.decode("5aO");
    /**
     * Unlike the fields above it, this one is overwritten on every update call, including calls
     * that return early.
     */
    public String language = StringDecoder.decode("5aA");

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and create
     * separate instances.
     */
    public static synchronized ConsentStrings2 getInstance() {
        if (instance == null) {
            instance = new ConsentStrings2();
        }
        return instance;
    }

    public final void update(JSONObject vendorConfigJson, String language) {
        this.vendorConfigJson = vendorConfigJson;
        this.language = language;
        // Returning here keeps the earlier field values while the two arguments are already
        // replaced.
        if (vendorListJson == null || vendorConfigJson == null) return;

        title = vendorConfigJson.optString(StringDecoder.decode("5az"));
        // This URL and several fields below get the same decoded suffix appended to the value read
        // from the vendor list.
        policyUrl = vendorListJson.optString(StringDecoder.decode("5aT")) + StringDecoder.decode("5a7");

        pcTitle = vendorListJson.optString(StringDecoder.decode("5ai"));
        pcDescription = vendorListJson.optString(StringDecoder.decode("5aB"));
        pcHeader = vendorListJson.optString(StringDecoder.decode("5as"));
        pcFooter = vendorListJson.optString(StringDecoder.decode("5al"));
        pcSubtitle = vendorListJson.optString(StringDecoder.decode("5aN"));
        pcLinkText = vendorListJson.optString(StringDecoder.decode("5a6"));
        languageCode = vendorListJson.optString(StringDecoder.decode("5aS"));

        String purposesLabel;
        // The translated purposes text is used only when both tests pass: the language matches the
        // decoded value (ignoring case) and languageCode passes isTrueString. If either test
        // fails, the plain value from the configuration is used.
        if (StringDecoder.decode("5aP").equalsIgnoreCase(this.language)) {
            if (ConsentPrefsUtil.isTrueString(languageCode)) {
                purposesLabel = getLocalizedText(vendorListJson, vendorConfigJson, false);
            } else {
                purposesLabel = vendorConfigJson.optString(StringDecoder.decode("5a54"));
            }
        } else {
            purposesLabel = vendorConfigJson.optString(StringDecoder.decode("5a54"));
        }
        purposes = purposesLabel;

        // Reset to a default on every full update, so a translation from an earlier call does not
        // carry over. It depends only on languageCode, not on the language check that the purposes
        // text uses.
        legIntClaims = StringDecoder.decode("5a55");

        if (ConsentPrefsUtil.isTrueString(languageCode)) {
            legIntClaims = getLocalizedText(vendorListJson, vendorConfigJson, true);
        }

        vendorPolicyUrl = vendorListJson.optString(StringDecoder.decode("5a5R"));
        vendorPolicyLink = vendorListJson.optString(StringDecoder.decode("5a5f"));
        // optLong yields 0 when the key is missing, so a missing age is formatted as a zero
        // duration.
        cookieMaxAge = ConsentUiHelper.formatDuration(vendorConfigJson.optLong(StringDecoder.decode("5a5G")), vendorListJson);

        pcSummary = vendorListJson.optString(StringDecoder.decode("5a5C"));
        pcVendorsLabel = vendorListJson.optString(StringDecoder.decode("5a5v"));
        pcSearchHint = vendorListJson.optString(StringDecoder.decode("5a5F"));
        pcLabel = vendorListJson.optString(StringDecoder.decode("5a5M"));
        pcButtonText = vendorListJson.optString(StringDecoder.decode("5a5p"));
        // Read from the configuration, unlike the vendor-list fields around it.
        pcNotice = vendorConfigJson.optString(StringDecoder.decode("5a5x"));
        pcFallback = vendorListJson.optString(StringDecoder.decode("5a5Z")) + StringDecoder.decode("5a7");
        pcRedirectUrl = vendorListJson.optString(StringDecoder.decode("5a5y")) + StringDecoder.decode("5a7");
        pcLinkUrl = vendorListJson.optString(StringDecoder.decode("5aT")) + StringDecoder.decode("5a7");
        pcCookieUrl = vendorListJson.optString(StringDecoder.decode("5a5e")) + StringDecoder.decode("5a7");
        pcPrivacyUrl = vendorListJson.optString(StringDecoder.decode("5a52")) + StringDecoder.decode("5a7");
        pcPolicyText = vendorListJson.optString(StringDecoder.decode("5a5n"));
        pcFullText = vendorListJson.optString(StringDecoder.decode("5a5Q")) + StringDecoder.decode("5a7");
    }

    /**
     * If either key is present, the first key's value wins unless it is empty; then the second
     * key's value is returned, which is empty if that key is missing. For example, an empty first
     * value and a second value of "X" give "X". With neither key present, the decoded fallback is
     * returned.
     */
    public static String getName(JSONObject vendor) {
        if (vendor.has(StringDecoder.decode("5am")) || vendor.has(StringDecoder.decode("5aW"))) {
            return vendor.optString(StringDecoder.decode("5am")).isEmpty()
                    ? vendor.optString(StringDecoder.decode("5aW"))
                    : vendor.optString(StringDecoder.decode("5am"));
        }
        return StringDecoder.decode("5aw");
    }

    // Returns the entry of the first translation whose langId matches, or a fallback.
    public static String getLocalizedText(JSONObject vendorList, JSONObject vendorConfig, boolean isLegalClaim) {
        // The vendor list supplies the language id that each translation's langId is compared
        // against, ignoring case.
        String path = vendorList.optString(StringDecoder.decode("5aJ"));
        String key = StringDecoder.decode("5ab");
        String localizedText = null;
        if (vendorConfig.has(key)) {
            try {
                JSONArray translations = vendorConfig.optJSONArray(key);
                if (translations != null) {
                    // optString never returns null, so the first matching langId ends the loop.
                    // Its text is returned even when that text is empty because the requested
                    // field is missing.
                    for (int i = 0; i < translations.length(); i++) {
                        // getJSONObject throws when an element is not an object. The catch below
                        // then ends the scan, and the fallback is returned.
                        JSONObject translation = translations.getJSONObject(i);
                        String languageId = translation.optString("langId");
                        if (path.equalsIgnoreCase(languageId)) {
                            localizedText = translation.optString(isLegalClaim ? "legIntClaim" : "privacy");
                        }
                        if (localizedText != null) break;
                    }
                }
                if (localizedText != null) return localizedText;
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5ak")), StringDecoder.decode("5aI"), 6);
            }
        }
        // Reached when the key is absent, the value is not an array, no langId matches, or parsing
        // fails.
        return StringDecoder.decode("5aj");
    }
}
