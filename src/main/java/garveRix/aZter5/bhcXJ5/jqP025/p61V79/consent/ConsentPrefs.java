/*
 * Reads and updates consent data kept as JSON strings in SharedPreferences. Most methods pick
 * between a plain preference file and a DualSharedPreferences view tied to the active profile id,
 * depending on a settings check or a stored flag. updateConsent parses an incoming mobile-data
 * string, stores it and passes it to mergeVendorConsent. mergeVendorConsent drops overridden
 * vendors marked inactive and calls setVendorStatus, which saveActiveVendors also uses, to give
 * each vendor a status. readStoredValue and extractStringValue pull single strings out of nested
 * JSON, and resetPreferences overwrites several stored strings with one value. The methods share
 * no state beyond the preference files they read and write.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.DualEditor;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Holds a Context only for resetPreferences; every other method is static and receives its Context
 * or preferences as arguments.
 */
public final class ConsentPrefs {
   public final Context context;

   public ConsentPrefs(Context context) {
      this.context = context;
   }

   /**
    * Returns the decoded default string when a level of the nested path is missing. Otherwise it
    * returns the string at the end of the path. A JSONException can still reach the caller if a
    * level is not an object or the last key is absent.
    */
   public static String readStoredValue(Context context) throws JSONException {
      String prefName = StringDecoder.decode("5yQS");
      SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0);
      // When SettingsCheck.isAvailable is true, reads go through a DualSharedPreferences built
      // from the base file and the profile id stored in it, which falls back to defaultStr.
      // Otherwise the base file is read directly.
      boolean useDynamicPrefs = SettingsCheck.isAvailable(context);
      String defaultStr = StringDecoder.decode("5yQP");
      SharedPreferences preferences = null;
      if (useDynamicPrefs) {
         String keyProfile = StringDecoder.decode("5y94");
         String currentProfile = sharedPreferences.getString(keyProfile, defaultStr);
         preferences = new DualSharedPreferences(context, sharedPreferences, currentProfile);
      }

      JSONObject mobileData;
      try {
         SharedPreferences prefsToUse = useDynamicPrefs ? preferences : sharedPreferences;
         // A blank string and one that fails to parse both leave mobileData as an empty object, so
         // the lookups below find nothing and defaultStr is returned.
         String mobileStr = prefsToUse.getString("OT_MOBILE_DATA", defaultStr);
         if (ConsentPrefsUtil.isBlank(mobileStr)) {
            mobileData = new JSONObject();
         } else {
            mobileData = new JSONObject(mobileStr);
         }
      } catch (JSONException ex) {
         String tag = StringDecoder.decode("5y9R");
         ExceptionLogger2.logException(ex, new StringBuilder(StringDecoder.decode("5y95")), tag, 6);
         mobileData = new JSONObject();
      }

      boolean eResult;
      String result = StringDecoder.decode("5y9f");
      // Each outer level is checked with has() before getJSONObject(), so a missing level returns
      // defaultStr instead of throwing.
      eResult = mobileData.has(result);
      if (eResult) {
         JSONObject appObj = mobileData.getJSONObject(result);
         String dataStr = StringDecoder.decode("5y9G");
         eResult = appObj.has(dataStr);
         if (eResult) {
            JSONObject data = appObj.getJSONObject(dataStr);
            String addtlStr = StringDecoder.decode("5y9C");
            eResult = data.has(addtlStr);
            if (eResult) {
               JSONObject addtlDataConsent = data.getJSONObject(addtlStr);
               String consent = StringDecoder.decode("5y9v");
               // This last key is not checked first, so if it is missing getString throws
               // JSONException to the caller.
               String consentString = addtlDataConsent.getString(consent);
               return consentString;
            }
         }
         return defaultStr;
      }

      return defaultStr;
   }

   /**
    * Returns null when the object lacks the outer key, its string is blank, or the parsed string
    * lacks the inner key. A non-blank string that is not JSON throws at the parse, before anything
    * is saved.
    */
   public static String extractStringValue(SharedPreferences sharedPreferences, JSONObject object) throws JSONException {
      String key = StringDecoder.decode("5y9F");
      boolean has = object.has(key);
      String value = null;
      if (has) {
         String storedJson = object.getString(key);
         if (!ConsentPrefsUtil.isBlank(storedJson)) {
            JSONObject storedObj = new JSONObject(storedJson);
            String key2 = StringDecoder.decode("5y9M");
            if (storedObj.has(key2)) {
               value = storedObj.getString(key2);
            }
         }

         String saveKey = StringDecoder.decode("5y9p");
         // Runs whenever the outer key exists, including for a blank string, so the raw string is
         // copied to sharedPreferences whether or not an inner value was found.
         PreferenceWriter2.saveString(sharedPreferences, saveKey, storedJson);
      }

      return value;
   }

   /**
    * Only logs when mobileDataStr is blank. Otherwise it loads earlier mobile data as the source
    * of previous vendor statuses, stores the new object, merges vendors, and then runs the
    * sync-profile refresh check.
    */
   public static void updateConsent(Context context, String mobileDataStr) {
      String gacKey = StringDecoder.decode("5y99");
      String domainKey = StringDecoder.decode("5y93");
      String dataKey = StringDecoder.decode("5y9q");

      String logMsg = StringDecoder.decode("5y9X");
      String logTag = StringDecoder.decode("5y9r");
      Logger2.log(logTag, 3, logMsg);

      if (ConsentPrefsUtil.isBlank(mobileDataStr)) {
         return;
      }

      SharedStore sharedStore = new SharedStore(context);
      String prefKey = StringDecoder.decode("5y90");
      // A missing, blank or malformed stored value leaves mobileDataObj empty, so every vendor
      // later gets the default status instead of an earlier one.
      String storedJson = sharedStore.getPrefs().getString(prefKey, null);
      JSONObject mobileDataObj = new JSONObject();
      if (!ConsentPrefsUtil.isBlank(storedJson)) {
         try {
            mobileDataObj = new JSONObject(storedJson);
         } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5y9D")), logTag, 6);
         }
      }

      JSONObject tempMobileDataObj = new JSONObject();
      try {
         // If mobileDataStr is not valid JSON, nothing is stored and tempMobileDataObj stays
         // empty. mergeVendorConsent then returns at once, because the domain key is absent, and
         // saves nothing.
         tempMobileDataObj = new JSONObject(mobileDataStr);
         SharedPreferences prefs = sharedStore.getPrefs();
         String gvlStr = tempMobileDataObj.toString();
         // Stores the re-serialized parse rather than the input string, so its formatting may
         // differ from mobileDataStr.
         prefs.edit().putString("OT_GOOGLE_GVL_COMPLETE_OBJECT", gvlStr).apply();
      } catch (JSONException e) {
         ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5y9E")), logTag, 6);
      }

      // Must follow both parses: mergeVendorConsent reads previous statuses from mobileDataObj and
      // filters tempMobileDataObj in place.
      mergeVendorConsent(context, sharedStore, mobileDataObj, tempMobileDataObj);
      ConsentPreferenceManager preferenceManager = new ConsentPreferenceManager(context);

      String commonPrefsName = StringDecoder.decode("5y9Y");
      SharedPreferences commonPrefs = context.getSharedPreferences(commonPrefsName, 0);
      String flagPrefsName = StringDecoder.decode("5y9K");
      SharedPreferences flagPrefs = PrefsFactory.openPreferences(context, flagPrefsName);
      String flagKey = StringDecoder.decode("5y9o");
      // A missing flag key is read as the text of Boolean.FALSE before BooleanUtils.isTrue judges
      // it.
      boolean dynamicFlag = BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPrefs, flagKey);
      String profileKey = StringDecoder.decode("5y9t");
      String defaultValue = StringDecoder.decode("5y91");

      // With the multi-profile flag set, the common preferences are paired with the active profile's file
      if (dynamicFlag) {
         String activeProfile = commonPrefs.getString(profileKey, defaultValue);
         SharedPreferences prefsGroup = context.getSharedPreferences(new StringBuilder(StringDecoder.decode("5y9L"))
            .append(new ProfileManager(context).findProfileId(activeProfile)).toString(), 0);
         new DualEditor(commonPrefs, prefsGroup);
      }

      PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences commonPrefs2 = context.getSharedPreferences(commonPrefsName, 0);
      SharedPreferences flagPrefs2 = PrefsFactory.openPreferences(context, flagPrefsName);
      SharedPreferences dualConsentSp = null;
      boolean useDualSp = false;
      // The flag is read again from a fresh handle. Only when it is set does the lookup below go
      // through DualSharedPreferences for the active profile.
      if (BoolPrefsReader.getBooleanPref(Boolean.FALSE, flagPrefs2, flagKey)) {
         String activeProfile = commonPrefs2.getString(profileKey, defaultValue);
         dualConsentSp = new DualSharedPreferences(context, commonPrefs2, activeProfile);
         useDualSp = true;
      }

      String storedValue = (useDualSp ? dualConsentSp : commonPrefs2).getString(StringDecoder.decode("5y9a"), defaultValue);
      // A blank stored value is replaced with the decoded default before BooleanUtils.isTrue
      // judges it.
      String tagsToUse = ConsentPrefsUtil.isBlank(storedValue) ? defaultValue : storedValue;

      try {
         // All three conditions must hold, and they are checked in order, so isSyncProfileEnabled
         // runs only if the first two pass. The identifier type defaults to 1 when unset, so an
         // unset type never qualifies.
         if (BooleanUtils.isTrue(tagsToUse)
               && preferenceManager.store.getPrefs().getInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", 1) == 2
               && preferenceManager.isSyncProfileEnabled()) {
            String syncGroupId = preferenceManager.store.getPrefs().getString("OT_SYNC_GROUP_ID", defaultValue);

            // A blank sync group id falls back to the decoded default. If that is also blank, the
            // whole refresh block is skipped.
            if (ConsentPrefsUtil.isBlank(syncGroupId)) {
               syncGroupId = defaultValue;
            }

            if (!ConsentPrefsUtil.isBlank(syncGroupId)) {
               JSONObject vendorsObj = new JSONObject();
               JSONObject dataObj = preferenceManager.getConsentData();
               // The vendors object sits two levels down in the consent data. A missing level
               // leaves it empty, so the has() check below fails and nothing is refreshed.
               if (dataObj.has(dataKey)) {
                  JSONObject data = dataObj.getJSONObject(dataKey);
                  if (data.has(domainKey)) {
                     vendorsObj = data.getJSONObject(domainKey);
                  }
               }
               if (vendorsObj.has(syncGroupId) && vendorsObj.getJSONObject(syncGroupId).has("gacString")) {
                  // The refresh runs only when the sync group's entry has a gacString and the
                  // default preferences hold a non-null, non-blank value under the decoded key.
                  // That value is written back before ConsentHelper.refresh runs.
                  String gacStr = PreferenceManager.getDefaultSharedPreferences(context).getString(gacKey, defaultValue);
                  if (gacStr != null && !ConsentPrefsUtil.isBlank(gacStr)) {
                     PreferenceManager.getDefaultSharedPreferences(context).edit().putString(gacKey, gacStr).apply();
                     new garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper(context).refresh();
                  }
               }
            }
         }
      } catch (JSONException ex) {
         String excMsg = StringDecoder.decode("5y9g");
         SafeLogger.logException(excMsg, ex, logTag, 6);
      }
   }

   /**
    * Replaces tempMobileDataObj with its domain-key child, removes vendors that the culture-domain
    * data marks inactive, sets statuses, and saves the result in sharedStore. Returns without
    * saving when the domain key is absent.
    */
   public static void mergeVendorConsent(Context context, SharedStore sharedStore, JSONObject mobileDataObj, JSONObject tempMobileDataObj) {
      String consentTypeKey = StringDecoder.decode("5y9x");
      String logTag = StringDecoder.decode("5y9Z");
      String domainKey = StringDecoder.decode("5y9y");
      String vendorListKey = StringDecoder.decode("5y9e");
      try {
         if (!tempMobileDataObj.has(domainKey)) {
            return;
         }
         tempMobileDataObj = tempMobileDataObj.getJSONObject(domainKey);
         // Culture-domain data comes from a fixed preference file. That file is viewed through
         // DualSharedPreferences with its stored active profile id when ProfileManager reports the
         // profile flag set.
         SharedPreferences commonDataSp = context.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0);
         boolean isProfileFlagSet = new ProfileManager(context).isProfileFlagSet();
         String profileDefault = StringDecoder.decode("5y92");
         SharedPreferences commonDataSP = isProfileFlagSet
            ? new DualSharedPreferences(context, commonDataSp, commonDataSp.getString("OT_ACTIVE_PROFILE_ID", profileDefault))
            : commonDataSp;
         String domainJsonString = commonDataSP.getString("OTT_CULTURE_DOMAIN_DATA", profileDefault);
         JSONObject domainDataJsonForUpload = new JSONObject();
         // Blank or malformed domain data leaves an empty object, which gives no overridden
         // vendors and the default consent type.
         if (!ConsentPrefsUtil.isBlank(domainJsonString)) {
            try {
               domainDataJsonForUpload = new JSONObject(domainJsonString);
            } catch (JSONException e) {
               Logger2.log("OneTrust", 6, ("error while returning culture domain data, err: " + e.getMessage()));
            }
         }
         JSONObject vendorOverriddenListJson = new JSONObject();
         if (domainDataJsonForUpload.has(vendorListKey) && !domainDataJsonForUpload.isNull(vendorListKey)) {
            vendorOverriddenListJson = domainDataJsonForUpload.getJSONObject(vendorListKey);
         }
         boolean hasConsentType = domainDataJsonForUpload.has(consentTypeKey);
         // Example: a consent type of "opt-out" gives status "1" to every vendor with no earlier
         // status. Any other type, or a missing one, gives "0".
         String consentType = hasConsentType ? domainDataJsonForUpload.getString(consentTypeKey) : profileDefault;
         String status = "opt-out".equals(consentType) ? "1" : "0";
         Logger2.log(logTag, 3, "domain id contains overridden vendors");
         // A vendor is removed only if it appears in both the incoming object and the override
         // list with active set to false. An override entry with no boolean active field throws,
         // which jumps to the catch and skips setVendorStatus.
         JSONArray vendorNames = vendorOverriddenListJson.names();
         if (vendorNames != null) {
            String vendorName;
            for (int i = 0; i < vendorNames.length(); i = i + 1) {
               vendorName = vendorNames.getString(i);
               if (tempMobileDataObj.has(vendorName)
                     && !vendorOverriddenListJson.getJSONObject(vendorName).getBoolean("active")) {
                  tempMobileDataObj.remove(vendorName);
               }
            }
         }
         setVendorStatus(status, mobileDataObj, tempMobileDataObj);
      } catch (JSONException e) {
         String excMsg = StringDecoder.decode("5y9n");
         ExceptionLogger2.logException(e, new StringBuilder(excMsg), logTag, 6);
      }
      // Also reached after a JSON failure, so the object is saved in whatever state the try left
      // it, possibly with no statuses set.
      String gacStringJsonString = tempMobileDataObj.toString();
      PreferenceWriter2.saveString(sharedStore.getPrefs(), StringDecoder.decode("5y9Q"), gacStringJsonString);
   }

   /**
    * Gives every vendor in the active-vendor list "1" when consentAccepted and "0" otherwise. The
    * empty previous object means no earlier status is kept, and a null list causes no write.
    */
   public static void saveActiveVendors(SharedPreferences sharedPrefs, ConsentPreferenceManager preferenceManager, boolean consentAccepted) {
      JSONObject googleActiveVendorsJson = preferenceManager.getGoogleActiveVendors();
      if (googleActiveVendorsJson != null) {
         try {
            setVendorStatus(consentAccepted ? "1" : "0", new JSONObject(), googleActiveVendorsJson);
            String gvlStr = googleActiveVendorsJson.toString();
            sharedPrefs.edit().putString("OT_GOOGLE_ACTIVE_VENDOR_LIST", gvlStr).apply();
         } catch (JSONException e) {
            String excMsg = StringDecoder.decode("5y9U");
            String logTag = StringDecoder.decode("5y9d");
            ExceptionLogger2.logException(e, new StringBuilder(excMsg), logTag, 6);
         }
      }
   }

   /**
    * Changes iabVendorListObject in place by setting the decoded status key on each vendor.
    * Example: with optOutStatus "0" and a previous object holding vendor v1 with status 1, v1 gets
    * the number 1 and every other vendor gets the string "0". It throws JSONException if a vendor
    * value is not an object or a previous entry lacks an integer status.
    */
   public static void setVendorStatus(String optOutStatus, JSONObject previousMobileDataJsonObj, JSONObject iabVendorListObject) throws JSONException {
      JSONArray iabVendorNames = iabVendorListObject.names();
      if (iabVendorNames != null) {
         for (int i = 0; i < iabVendorNames.length(); i++) {
            String iabVendor = iabVendorNames.getString(i);
            JSONObject vendorObject = iabVendorListObject.getJSONObject(iabVendor);
            boolean hasPrevious = previousMobileDataJsonObj.has(iabVendor);
            String statusKey = StringDecoder.decode("5y9h");
            // A previously stored status wins over the default one
            if (hasPrevious) {
               JSONObject mobileDataJsonObject = previousMobileDataJsonObj.getJSONObject(iabVendor);
               // Copied statuses are read with getInt and stored as numbers, while default ones
               // are stored as the given string.
               vendorObject.put(statusKey, mobileDataJsonObject.getInt(statusKey));
            } else {
               vendorObject.put(statusKey, optOutStatus);
            }
            iabVendorListObject.put(iabVendor, vendorObject);
         }
      }
   }

   /**
    * Writes one decoded value to the default preferences and to three decoded keys in a named
    * preference file. Each of the three writes reopens that file and checks
    * SettingsCheck.isAvailable again. So each write goes either to the plain file or to a
    * DualSharedPreferences for the profile id stored there.
    */
   public final void resetPreferences() {
      SharedPreferences.Editor defaultSpEditor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
      String gacKey = StringDecoder.decode("5y9u");
      String jsonString = StringDecoder.decode("5y9H");
      defaultSpEditor.putString(gacKey, jsonString).apply();

      Context context = this.context;
      String prefName = StringDecoder.decode("5y9c");
      SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, 0);
      boolean useDynamicPrefs = SettingsCheck.isAvailable(context);
      String keyProfile = StringDecoder.decode("5y9V");
      SharedPreferences preferences = null;
      if (useDynamicPrefs) {
         // The same decoded value also serves as the fallback profile id when none is stored.
         String currentProfile = sharedPreferences.getString(keyProfile, jsonString);
         preferences = new DualSharedPreferences(context, sharedPreferences, currentProfile);
      }
      PreferenceWriter2.saveString(useDynamicPrefs ? preferences : sharedPreferences, StringDecoder.decode("5y98"), jsonString);

      Context secondContext = this.context;
      SharedPreferences sharedPreferences2 = secondContext.getSharedPreferences(prefName, 0);
      SharedPreferences preferences2 = null;
      boolean useDynamicPrefs2 = SettingsCheck.isAvailable(secondContext);
      if (useDynamicPrefs2) {
         String currentProfile = sharedPreferences2.getString(keyProfile, jsonString);
         preferences2 = new DualSharedPreferences(secondContext, sharedPreferences2, currentProfile);
      }
      PreferenceWriter2.saveString(useDynamicPrefs2 ? preferences2 : sharedPreferences2, StringDecoder.decode("5y9O"), jsonString);

      Context thirdContext = this.context;
      SharedPreferences sharedPreferences3 = thirdContext.getSharedPreferences(prefName, 0);
      SharedPreferences preferences3 = null;
      boolean useDynamicPrefs3 = SettingsCheck.isAvailable(thirdContext);
      if (useDynamicPrefs3) {
         String currentProfile = sharedPreferences3.getString(keyProfile, jsonString);
         preferences3 = new DualSharedPreferences(thirdContext, sharedPreferences3, currentProfile);
      }
      PreferenceWriter2.saveString(useDynamicPrefs3 ? preferences3 : sharedPreferences3, StringDecoder.decode("5y9A"), jsonString);
   }
}
