/*
 * Encodes consent data held in a JSONObject into a bit string for the TC section and a bit string
 * for the GPP sections. It writes the individual fields into the default SharedPreferences, and it
 * can also read, clear, back up or migrate those stored fields. storeGppString is the entry point
 * for writing. It reads a GPP flag from the SDK's own preference file, runs encodeTcfV2 and then
 * encodeGppSections on one shared editor, and joins their Base64 results with a dot. Both encoders
 * build a JSONArray of fixed-width binary strings with toPaddedBinary, bitmapFromIds and
 * encodeAlphabet, flatten it and hand it to binaryToBase64. getInstance fills the static keys list
 * and the useNonStandardTexts flag that the other methods read, so it has to run before them.
 */
package garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent;

import static runtime.strings.StringDecoder.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import consent.sdk.publishers.headless.gpp.GppStore;

/**
 * Represents IAB TCF v2 preferences & GPP
 */
public final class IabTcfPreferences {
    /**
     * Holds type-suffixed preference names ending in ".int" or ".string", filled once by
     * getInstance. It stays null until then, so every method that loops over it depends on
     * getInstance having run first.
     */
    public static ArrayList<String> keys;
    /**
     * Created lazily under the class lock in getInstance. It carries no instance state; all shared
     * data lives in the static fields.
     */
    public static IabTcfPreferences instance;

    /**
     * Set only by the first getInstance call. It chooses which of two alternative key names is
     * used for one stored integer, in the keys list, in both writers and in migrateToNewKeys.
     */
    public static boolean useNonStandardTexts;

    /**
     * Returns the largest int in the array, starting from 0, so an empty array or one holding only
     * values at or below 0 yields 0. Entries that cannot be read as int are logged and skipped,
     * and the scan goes on. Example: [3, 7, 2] gives 7, while [] gives 0, so the caller writes a
     * zero count and an empty bitmap.
     */
    public static int maxValue(final JSONArray array) {
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            try {
                if (array.getInt(i) > max) max = array.getInt(i);
            } catch (final JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(decode("5yv9")), decode("5yv3"), 6);
            }
        }
        return max;
    }

    /**
     * Builds the combined consent string from the data object and stores it, along with all the
     * per-field keys the encoders put. Exceptions from the encoders propagate to the caller, but
     * the finally block still applies whatever the editor had collected before the failure.
     */
    public static String storeGppString(final Context context, final JSONObject jsonSdkVariablesWithTCString) throws JSONException {
        final String stringKey = decode("5yvq");
        String tcfString = null;
        final SharedPreferences publishersPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor publisherEditor = null;
        try {
            // The editor is obtained inside the try, so the finally block applies it only when it
            // exists.
            publisherEditor = publishersPrefs.edit();
            final SharedPreferences otSdkPrefs = context.getSharedPreferences("com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", Context.MODE_PRIVATE);

            boolean isProfileSyncEnabled = false;
            SharedPreferences profilePrefs = null;
            // When the settings check passes, reads go through a per-profile view keyed by the
            // stored active profile id, which is empty when none is stored. Otherwise the base
            // file is read directly.
            if (SettingsCheck.isAvailable(context)) {
                isProfileSyncEnabled = true;
                final String profileSyncId = otSdkPrefs.getString("OT_ACTIVE_PROFILE_ID", "");
                profilePrefs = new DualSharedPreferences(context, otSdkPrefs, profileSyncId);
            }
            new GppStore(context);

            // The flag defaults to false, so the non-GPP key names are used unless it was stored
            // as true.
            final boolean isGppEnabled = (isProfileSyncEnabled ? profilePrefs : otSdkPrefs)
                    .getBoolean("OT_GPP_IS_ENABLED", false);

            // Checked before anything is put through the editor, so it shows whether the legacy
            // string key existed before this call, not a value written below.
            final boolean legacyKeyExists = publishersPrefs.contains(stringKey);
            // Both encoders put their per-field keys into this same editor. Those puts are applied
            // together in the finally block, except for what removeKeys already applied inside
            // encodeTcfV2.
            final String tcfV2String = encodeTcfV2(jsonSdkVariablesWithTCString, publisherEditor, isGppEnabled, legacyKeyExists);
            final String gppSectionsString = encodeGppSections(jsonSdkVariablesWithTCString, publisherEditor, isGppEnabled, legacyKeyExists);
            // The two Base64 parts are joined with a dot; for example "AbC" and "De" become
            // "AbC.De".
            tcfString = tcfV2String + "." + gppSectionsString;

            // Only one of the two string keys is chosen here; the mirror below writes the other
            // one when both conditions hold.
            publisherEditor.putString(isGppEnabled ? "IABGPP_2_String" : stringKey, tcfString);

            // If GPP is enabled and the legacy key still exists on the device, update it as well
            if (isGppEnabled && legacyKeyExists) {
                publisherEditor.putString(stringKey, tcfString);
            }
        } finally {
            if (publisherEditor != null) {
                // apply() writes in the background and runs even when an encoder threw, so keys
                // put before the exception are still stored.
                publisherEditor.apply();
            }
        }
        // Reached only when no exception escaped; on failure the caller gets the exception rather
        // than a value.
        return tcfString;
    }

    // Convert integer to binary string with specific length
    public static String toPaddedBinary(Integer integer, Integer length) {
        // Pads on the left with zeros up to length and never truncates. A value wider than length,
        // or a negative value (32 bits from toBinaryString), comes back at its full width.
        // Example: (5, 6) gives "000101", while (5, 2) gives "101".
        String paddedString = Integer.toBinaryString(integer);
        StringBuilder paddedStringBuilder = new StringBuilder();
        for (int i = length - paddedString.length(); i > 0; i--) {
            paddedStringBuilder.append('0');
        }
        paddedStringBuilder.append(paddedString);
        return paddedStringBuilder.toString();
    }

    public static String binaryToBase64(String input) {
        // Right-pads with zeros to a whole number of bytes. For example, a 10-bit input becomes 16
        // bits, which is 2 bytes, and an empty input gives an empty byte array.
        int remainder = (input.length() % 8);
        if (remainder > 0) {
            StringBuilder stringBuilder = new StringBuilder(input);
            for (int i = 8 - remainder; i > 0; i--) stringBuilder.append('0');
            input = stringBuilder.toString();
        }
        byte[] bytes = new byte[input.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            // Each 8-character slice is parsed in base 2, so the input must hold only '0' and '1';
            // any other character throws NumberFormatException. Values above 127 keep their bit
            // pattern through the byte cast; for example, "11111111" is 255 and is stored as -1.
            bytes[i] = (byte) Integer.parseInt(input.substring(i * 8, (i + 1) * 8), 2);
        }
        // NO_WRAP keeps the output on one line, so it can be stored and joined without embedded
        // newlines.
        byte[] encoded = Base64.encode(bytes, Base64.NO_WRAP);
        String result = new String(encoded);
        // The encoded text then passes through three substring replacements with decoded
        // constants, applied in this order.
        result = result.replace(decode("5yvX"), decode("5yvr"));
        result = result.replace(decode("5yv0"), decode("5yvD"));
        result = result.replace(decode("5yvE"), decode("5yvY"));
        return result;
    }

    /**
     * Produces exactly numBits symbols, one for each id from 1 to numBits. The found symbol is
     * used when the id occurs anywhere in the array; ids outside that range, duplicates and array
     * order have no effect. Example: ids [4, 2, 9] with numBits 4 give absent, present, absent,
     * present. A numBits of 0 or less gives an empty string. The nested scan costs numBits times
     * the array length.
     */
    public static String bitmapFromIds(JSONArray ids, Integer numBits) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int tempID = 1; tempID <= numBits; tempID++) {
            boolean found = false;
            for (int i = 0; i < ids.length(); i++) {
                try {
                    if (ids.getInt(i) == tempID) {
                        found = true;
                        break;
                    }
                } catch (final JSONException e) {
                    // An entry that cannot be read as int is logged and counts as not matching.
                    ExceptionLogger2.logException(e, new StringBuilder(decode("5yvo")), decode("5yvt"), 6);
                }
            }
            stringBuilder.append(found ? decode("5yvK") : decode("5yv1"));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the TC bits as a JSONArray of fixed-width binary strings in a fixed order, and puts
     * the per-field keys into publisherEditor under GPP or standard names along the way. The two
     * timestamps must be java.util.Date objects in data, because they are cast, not parsed. A
     * missing key or a wrong type throws. The flattened bits are returned through binaryToBase64.
     */
    public static String encodeTcfV2(final JSONObject data,
                                     final SharedPreferences.Editor publisherEditor,
                                     final boolean isGppEnabled,
                                     final boolean legacyKeyExists) throws JSONException {

        final String TAG = decode("5yvL");
        final String ID_KEY = decode("5yva");
        final String RANGE_SEPARATOR = decode("5yvg");
        final JSONArray jArray = new JSONArray();
        jArray.put(toPaddedBinary(data.getInt(decode("5yvU")), 6));

        // Dates are written as 36-bit values in hundreds of milliseconds
        final Date firstDate = (Date) data.get(decode("5yvd"));
        // Example: a Date of 1,000,000 ms gives 10000, whose binary form "10011100010000" has 14
        // bits, so 22 zeros are prepended to reach 36 bits.
        final String firstDateBits = Long.toBinaryString(firstDate.getTime() / 100L);
        final StringBuilder firstDateBuilder = new StringBuilder();
        for (int i = 36 - firstDateBits.length(); i > 0; i--) {
            firstDateBuilder.append('0');
        }
        jArray.put(firstDateBuilder.append(firstDateBits).toString());
        final String secondDateBits = Long.toBinaryString(((Date) data.get(decode("5yvh"))).getTime() / 100L);
        final StringBuilder secondDateBuilder = new StringBuilder();
        for (int i = 36 - secondDateBits.length(); i > 0; i--) {
            secondDateBuilder.append('0');
        }
        jArray.put(secondDateBuilder.append(secondDateBits).toString());

        jArray.put(toPaddedBinary(data.getInt(decode("5yvu")), 12));
        jArray.put(toPaddedBinary(data.getInt(decode("5yvH")), 12));
        jArray.put(toPaddedBinary(data.getInt(decode("5yvc")), 6));
        // encodeAlphabet gives 6 bits per character, so a two-character value adds 12 bits.
        jArray.put(encodeAlphabet(data.getString(decode("5yvV"))));
        jArray.put(toPaddedBinary(data.getInt(decode("5yv8")), 12));
        jArray.put(toPaddedBinary(data.getInt(decode("5yvO")), 6));
        // A width of 1 fits a 0 or 1. A larger value is written at its full binary width and
        // shifts every later field.
        jArray.put(toPaddedBinary(data.getInt(decode("5yvA")), 1));
        jArray.put(toPaddedBinary(data.getInt(decode("5yvm")), 1));

        // The three bitmaps are kept in locals because they go both into the bit sequence and into
        // preferences further down.
        final String bitmap12 = bitmapFromIds(data.getJSONArray(decode("5yvW")), 12);
        jArray.put(bitmap12);

        final String firstBitmap24 = bitmapFromIds(data.getJSONArray(decode("5yvw")), 24);
        jArray.put(firstBitmap24);

        final String secondBitmap24 = bitmapFromIds(data.getJSONArray(decode("5yvJ")), 24);
        jArray.put(secondBitmap24);

        jArray.put(toPaddedBinary(data.getInt(decode("5yvb")), 1));
        jArray.put(encodeAlphabet(data.getString(decode("5yvk"))));

        // 16 - max id, 1 - encoding type, then the bitmap
        Integer numberOfBits = maxValue(data.getJSONArray(decode("5yvI")));
        jArray.put(toPaddedBinary(numberOfBits, 16));
        jArray.put(toPaddedBinary(0, 1));
        // Example: ids [3, 1] give a count of 3 followed by a 3-symbol bitmap; an empty array
        // gives count 0 and an empty bitmap.
        final String firstIdBitmap = bitmapFromIds(data.getJSONArray(decode("5yvI")), numberOfBits);
        jArray.put(firstIdBitmap);

        numberOfBits = maxValue(data.getJSONArray(decode("5yvj")));
        jArray.put(toPaddedBinary(numberOfBits, 16));
        jArray.put(toPaddedBinary(0, 1));
        final String secondIdBitmap = bitmapFromIds(data.getJSONArray(decode("5yvj")), numberOfBits);
        jArray.put(secondIdBitmap);

        // Publisher restrictions
        final JSONObject restrictions = data.getJSONObject(decode("5yvz"));
        // vendors receives one entry for each pair of outer key and restriction type that has at
        // least one id; vendors2 holds the intermediate grouping per outer key.
        final JSONArray vendors = new JSONArray();
        final JSONArray vendors2 = new JSONArray();

        try {
            for (int i = 0; i < restrictions.length(); i++) {
                // Iteration follows the key order that names() returns for the JSONObject, and
                // that order carries into the bit sequence.
                final String vendor = restrictions.names().getString(i);
                JSONObject jPurpose2Type;
                jPurpose2Type = new JSONObject();
                jPurpose2Type.put(ID_KEY, vendor);
                // Each outer key starts with empty lists for types "0", "1" and "2". An inner
                // value other than these makes getJSONArray throw, which the catch below logs.
                // Because the second loop sits in the same try, an exception in the first loop
                // skips it, so vendors stays empty and a count of 0 is written.
                jPurpose2Type.put(String.valueOf(0), new JSONArray());
                jPurpose2Type.put(String.valueOf(1), new JSONArray());
                jPurpose2Type.put(String.valueOf(2), new JSONArray());
                final JSONObject currentPurpose = (JSONObject) restrictions.get(vendor);

                for (int j = 0; j < currentPurpose.length(); j++) {
                    final String purposeId = currentPurpose.names().getString(j);
                    final String restrictionType = currentPurpose.getString(purposeId);
                    final JSONArray currentVendor = jPurpose2Type.getJSONArray(restrictionType);
                    // A non-numeric inner key raises NumberFormatException. That is not a
                    // JSONException, so it leaves encodeTcfV2 altogether.
                    currentVendor.put(Integer.valueOf(purposeId));
                }

                vendors2.put(jPurpose2Type);
            }

            for (int i = 0; i < vendors2.length(); i++) {
                final JSONObject value = vendors2.getJSONObject(i);
                final String vendor = value.getString(ID_KEY);

                // Example: {"3": {"10": "1", "20": "1", "5": "0"}} yields two entries for outer
                // key 3: type 0 with [5], and type 1 with [10, 20]. Type 2 is skipped because its
                // list is empty.
                for (int restrictionId = 0; restrictionId < 3; restrictionId++) {
                    final JSONArray vendorList = value.getJSONArray(String.valueOf(restrictionId));
                    if (vendorList.length() > 0) {
                        final JSONObject updatedVendor = new JSONObject();
                        updatedVendor.put(ID_KEY, vendor);
                        updatedVendor.put("restrictionType", restrictionId);
                        updatedVendor.put("vendors", vendorList);
                        vendors.put(updatedVendor);
                    }
                }
            }
        } catch (final JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(decode("5yvT")), TAG, 6);
        }


        // 12 - numPubRestrictions
        jArray.put(toPaddedBinary(vendors.length(), 12));
        if (vendors.length() > 0) {
            try {
                if (vendors.length() != 0) {
                    for (int i = 0; i < vendors.length(); i++) {
                        final JSONObject currentRestriction = vendors.getJSONObject(i);
                        // 6 - purposeId
                        jArray.put(toPaddedBinary(Integer.valueOf(currentRestriction.getString(ID_KEY)), 6));
                        // 2 - restrictionType
                        jArray.put(toPaddedBinary(currentRestriction.getInt("restrictionType"), 2));
                        final JSONArray currentVendor = currentRestriction.getJSONArray("vendors");
                        // 12 - numEntries
                        jArray.put(toPaddedBinary(currentVendor.length(), 12));
                        // Each id is written as its own entry: a 0 bit followed by the 16-bit id,
                        // so adjacent ids are never merged into ranges. In the example above, the
                        // type-1 entry adds a 12-bit count of 2, then 17 bits for id 10 and 17
                        // bits for id 20.
                        for (int j = 0; j < currentVendor.length(); j++) {
                            // 1 - range
                            jArray.put(toPaddedBinary(0, 1));
                            // 16 - vendorId
                            jArray.put(toPaddedBinary(currentVendor.getInt(j), 16));
                        }
                    }
                }
            } catch (final JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(decode("5yv7")), TAG, 6);
            }
        }

        // Gives the number of positions in each per-key restriction string built below.
        final int restrictionLength = data.getInt(decode("5yvi"));
        final JSONObject publisherRestrictions = data.getJSONObject(decode("5yvz"));
        try {
            // removeKeys queues removals and calls apply() on this same editor. Everything put so
            // far in this call is applied at that point; later puts wait for the apply in
            // storeGppString.
            removeKeys(publisherEditor);
            for (int vendorId = 0; vendorId < publisherRestrictions.length(); vendorId++) {
                final String currentVendorId = publisherRestrictions.names().getString(vendorId);
                final ArrayList<String> consents = new ArrayList<>();
                // Positions default to "_" and are filled by 1-based inner keys; a key of 0 or one
                // beyond restrictionLength is ignored. Example: restrictionLength 4 with {"2":
                // "1", "4": "0"} gives "_", "1", "_", "0", joined with RANGE_SEPARATOR.
                for (int i = 0; i < restrictionLength; i++) {
                    consents.add("_");
                }
                final JSONObject purposeRestrictions = (JSONObject) publisherRestrictions.get(currentVendorId);
                for (int j = 0; j < purposeRestrictions.length(); j++) {
                    final String purposeId = purposeRestrictions.names().getString(j);
                    final String purposeRestriction = purposeRestrictions.getString(purposeId);
                    // A non-numeric key makes parseInt throw NumberFormatException. The generic
                    // catch below logs it, and no further outer keys are processed.
                    final int array_position = Integer.parseInt(purposeId) - 1;
                    if (array_position >= 0 && array_position < consents.size()) {
                        consents.set(array_position, purposeRestriction);
                    }
                }

                // The key is the prefix plus the outer id, so outer ids 1 to 11 line up with the
                // restriction entries in keys.
                final String prefIæTCFPublisherRestriction = (isGppEnabled ? "IABGPP_TCFEU2_PublisherRestrictions" : "IABTCF_PublisherRestrictions") + currentVendorId;
                final String value = TextUtils.join(RANGE_SEPARATOR, consents);
                publisherEditor.putString(prefIæTCFPublisherRestriction, value);

                // If GPP is enabled and legacy key also exist, write 1:1 mapping to legacy key as well
                if (isGppEnabled && legacyKeyExists) {
                    publisherEditor.putString("IABTCF_PublisherRestrictions" + currentVendorId, value);
                }
            }
        } catch (final JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(decode("5yvs")), TAG, 6);
        } catch (final Exception e) {
            final String errorMessage = e.toString();
            Logger2.log(decode("5yvB"), 4, errorMessage);
        }

        // Under GPP, the per-field values are written here under decoded names instead of through
        // putPreferenceFields. Each 24-position bitmap is stored under two keys.
        if (isGppEnabled) {
            int intValue = data.getInt(decode("5yvl"));
            publisherEditor.putInt(decode("5yvN"), intValue);

            intValue = data.getInt(decode("5yvu"));
            publisherEditor.putInt(decode("5yv6"), intValue);

            intValue = data.getInt(decode("5yvH"));
            publisherEditor.putInt(decode("5yvS"), intValue);

            intValue = data.getInt(decode("5yvO"));
            publisherEditor.putInt(decode("5yvP"), intValue);

            intValue = data.getInt(decode("5yvm"));
            // The flag set in getInstance chooses one of two key names for this value.
            publisherEditor.putInt(useNonStandardTexts ? decode("5yF4") : decode("5yF5"), intValue);
            publisherEditor.putString(decode("5yFR"), bitmap12);
            publisherEditor.putString(decode("5yFf"), firstBitmap24);
            publisherEditor.putString(decode("5yFG"), firstBitmap24);
            publisherEditor.putString(decode("5yFC"), secondBitmap24);
            publisherEditor.putString(decode("5yFv"), secondBitmap24);

            intValue = data.getInt(decode("5yvb"));
            publisherEditor.putInt(decode("5yFF"), intValue);

            final String text = data.getString(decode("5yvk"));
            publisherEditor.putString(decode("5yFM"), text);
            publisherEditor.putString(decode("5yFp"), firstIdBitmap);
            publisherEditor.putString(decode("5yFx"), secondIdBitmap);
        }
        else {
            // putPreferenceFields writes the standard key set, the same set that is mirrored below
            // when GPP is on and the legacy key existed.
            putPreferenceFields(data, publisherEditor, bitmap12, firstBitmap24, secondBitmap24, firstIdBitmap, secondIdBitmap);
        }

        // Also write the standard keys if GPP is enabled and they already exist.
        if (isGppEnabled && legacyKeyExists) {
            putPreferenceFields(data, publisherEditor, bitmap12, firstBitmap24, secondBitmap24, firstIdBitmap, secondIdBitmap);
        }

        // Base64 conversion
        final String result = jArray.toString().replace(decode("5yFZ"), RANGE_SEPARATOR).replace(decode("5yFy"), RANGE_SEPARATOR).replace(decode("5yFe"), RANGE_SEPARATOR).replace(decode("5yF2"), RANGE_SEPARATOR);

        return binaryToBase64(result);
    }

    /**
     * Copies stored values for the keys in a new GppStore's keyTypes map, limited to names with a
     * decoded prefix plus one exact decoded name. Ints default to -1 and strings to a decoded
     * default. Keys whose type is neither int nor string are left out, and an empty map returns an
     * empty object.
     */
    public static JSONObject readTcfPreferences(final Context context, final SharedPreferences prefs) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final HashMap<String, Integer> allKeys = new GppStore(context).keyTypes;
        if (allKeys.keySet().isEmpty()) return jsonObject;

        for (final String key : allKeys.keySet()) {
            if (ConsentPrefsUtil.isBlank(key)) continue;
            if (!key.startsWith(decode("5yFn")) && !key.equals(decode("5yFQ"))) {
                continue;
            }
            final Integer type = allKeys.get(key);
            if (Objects.equals(type, GppStore.TYPE_INT)) {
                final int value = prefs.getInt(key, -1);
                jsonObject.put(key, value);
            } else if (Objects.equals(type, GppStore.TYPE_STRING)) {
                final String value = prefs.getString(key, decode("5yF9"));
                jsonObject.put(key, value);
            }
        }
        return jsonObject;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance and a single keys list.
     * The flag takes effect only on that first call; arguments passed on later calls are ignored,
     * even when they differ.
     */
    public static synchronized IabTcfPreferences getInstance(final boolean isNonStandardTextsUsed) {
        if (instance == null) {
            useNonStandardTexts = isNonStandardTextsUsed;
            instance = new IabTcfPreferences();
            // 27 fixed names are listed here, and one flag-dependent name is appended below, for
            // 28 in all. The suffix tells the readers whether to use getInt or getString.
            keys = new ArrayList<>(Arrays.asList(
                    "IABTCF_CmpSdkID.int",
                    "IABTCF_CmpSdkVersion.int",
                    "IABTCF_PolicyVersion.int",
                    "IABTCF_gdprApplies.int",
                    "IABTCF_PublisherCC.string",
                    "IABTCF_PurposeOneTreatment.int",
                    "IABTCF_TCString.string",
                    "IABTCF_VendorConsents.string",
                    "IABTCF_VendorLegitimateInterests.string",
                    "IABTCF_PurposeConsents.string",
                    "IABTCF_PurposeLegitimateInterests.string",
                    "IABTCF_SpecialFeaturesOptIns.string",
                    "IABTCF_PublisherConsent.string",
                    "IABTCF_PublisherLegitimateInterests.string",
                    "IABTCF_PublisherCustomPurposesConsents.string",
                    "IABTCF_PublisherCustomPurposesLegitimateInterests.string",
                    "IABTCF_PublisherRestrictions1.string",
                    "IABTCF_PublisherRestrictions2.string",
                    "IABTCF_PublisherRestrictions3.string",
                    "IABTCF_PublisherRestrictions4.string",
                    "IABTCF_PublisherRestrictions5.string",
                    "IABTCF_PublisherRestrictions6.string",
                    "IABTCF_PublisherRestrictions7.string",
                    "IABTCF_PublisherRestrictions8.string",
                    "IABTCF_PublisherRestrictions9.string",
                    "IABTCF_PublisherRestrictions10.string",
                    "IABTCF_PublisherRestrictions11.string"));
            keys.add(useNonStandardTexts ? "IABTCF_UseNonStandardTexts.int" : "IABTCF_UseNonStandardStacks.int");
        }
        return instance;
    }

    /**
     * Removes each keys entry from the default preferences after swapping its type suffix for a
     * decoded value. It then removes two further decoded keys and applies once. This needs
     * getInstance to have run, or the loop meets a null list.
     */
    public static void clearTcfPreferences(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // key and replacement start out equal; key is overwritten for each entry that has a
        // matching suffix.
        String key = decode("5yF3");
        final String replacement = key;
        for (final String item : keys) {
            String suffix = decode("5yFq");
            if (item.endsWith(suffix)) {
                key = item.replace(suffix, replacement);
            } else {
                suffix = decode("5yFX");
                if (item.endsWith(suffix)) {
                    key = item.replace(suffix, replacement);
                }
            }
            // Items with neither suffix remove the previously computed key again
            editor.remove(key);
        }
        editor.remove(decode("5yFr"));
        editor.remove(decode("5yF0"));
        editor.apply();
    }

    /**
     * Fills the caller's prefsObj with the current value of every keys entry under a rewritten
     * name, then stores the object's JSON text as one string in the SDK preference file. prefsObj
     * is changed in place, so its existing entries with the same names are overwritten.
     */
    public static void backupPreferences(final Context context, final JSONObject prefsObj, final PreferenceStore store) {
        final String stringSuffix = decode("5yFD");
        final String intSuffix = decode("5yFE");
        final String prefsSuffix = decode("5yFY");
        try {
            for (final String key : IabTcfPreferences.keys) {
                final String replacement = decode("5yFK");
                final boolean isIntKey = key.endsWith(intSuffix);
                final String newPart = decode("5yFo");
                final String oldPart = decode("5yFt");
                if (isIntKey) {
                    final String tempKey = key.replace(intSuffix, replacement);
                    // Int values are read with a default of -1, and the backup name has oldPart
                    // replaced by newPart.
                    prefsObj.put(tempKey.replace(oldPart, newPart), store.prefs.getInt(tempKey, -1));
                } else if (key.endsWith(stringSuffix)) {
                    final String tempKey = key.replace(stringSuffix, replacement);
                    // The TC string key is renamed to the GPP string key instead of going through
                    // the oldPart/newPart rewrite.
                    final String modifiedKey = "IABTCF_TCString".equals(tempKey) ? "IABGPP_2_String" : tempKey.replace(oldPart, newPart);
                    prefsObj.put(modifiedKey, store.prefs.getString(tempKey, replacement));
                }
            }
            final String defaultProfileId = decode("5yFK");
            final String filename = "com.onetrust.otpublishers.headless.preference" + prefsSuffix;
            final SharedPreferences otSdkPrefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

            boolean isProfileSyncEnabled = false;
            SharedPreferences profilePrefs = null;
            // Multi-profile is detected here from a stored "true"/"false" string, whereas
            // storeGppString and loadGppData use SettingsCheck, so the two tests can give
            // different answers.
            if (BooleanUtils.isTrue(new SharedStore(context, prefsSuffix).getPrefs()
                    .getString("OT_ENABLE_MULTI_PROFILE", Boolean.FALSE.toString()))) {
                isProfileSyncEnabled = true;
                final String profileSyncId = otSdkPrefs.getString("OT_ACTIVE_PROFILE_ID", defaultProfileId);
                profilePrefs = new DualSharedPreferences(context, otSdkPrefs, profileSyncId);
            }

            (isProfileSyncEnabled ? profilePrefs : otSdkPrefs).edit().putString("OT_GPP_DATA_BACKUP", prefsObj.toString()).apply();

        } catch (final JSONException e) {
            // A JSONException ends the loop and skips the backup write entirely; prefsObj keeps
            // the entries added so far.
            ExceptionLogger2.logException(e, new StringBuilder(decode("5yF1")), decode("5yFL"), 6);
        }
    }

    /**
     * Queues removal of eleven decoded keys and applies the editor, which also applies any puts
     * already pending on it. encodeTcfV2 calls this before rewriting the per-key restriction
     * strings.
     */
    public static void removeKeys(SharedPreferences.Editor publisherEditor) {
        publisherEditor.remove(decode("5yFa"));
        publisherEditor.remove(decode("5yFg"));
        publisherEditor.remove(decode("5yFU"));
        publisherEditor.remove(decode("5yFd"));
        publisherEditor.remove(decode("5yFh"));
        publisherEditor.remove(decode("5yFu"));
        publisherEditor.remove(decode("5yFH"));
        publisherEditor.remove(decode("5yFc"));
        publisherEditor.remove(decode("5yFV"));
        publisherEditor.remove(decode("5yF8"));
        publisherEditor.remove(decode("5yFO"));
        publisherEditor.apply();
    }

    /**
     * Writes the standard per-field keys: five ints read from data (one under a flag-chosen name),
     * the three bitmaps with each 24-position one stored twice, a string field from data, and the
     * two id bitmaps. A key missing from data throws JSONException after the earlier puts were
     * already queued.
     */
    public static void putPreferenceFields(final JSONObject data,
                                           final SharedPreferences.Editor publisherEditor,
                                           final String bitmap12,
                                           final String firstBitmap24,
                                           final String secondBitmap24,
                                           final String firstIdBitmap,
                                           final String secondIdBitmap) throws JSONException {
        int intValue = data.getInt(decode("5yFA"));
        publisherEditor.putInt(decode("5yFm"), intValue);

        intValue = data.getInt(decode("5yFW"));
        publisherEditor.putInt(decode("5yFw"), intValue);

        intValue = data.getInt(decode("5yFJ"));
        publisherEditor.putInt(decode("5yFb"), intValue);

        intValue = data.getInt(decode("5yFk"));
        publisherEditor.putInt(decode("5yFI"), intValue);

        intValue = data.getInt(decode("5yFj"));
        publisherEditor.putInt(useNonStandardTexts ? decode("5yFz") : decode("5yFT"), intValue);

        publisherEditor.putString(decode("5yF7"), bitmap12);
        publisherEditor.putString(decode("5yFi"), firstBitmap24);
        publisherEditor.putString(decode("5yFB"), firstBitmap24);
        publisherEditor.putString(decode("5yFs"), secondBitmap24);
        publisherEditor.putString(decode("5yFl"), secondBitmap24);

        intValue = data.getInt(decode("5yFN"));
        publisherEditor.putInt(decode("5yF6"), intValue);

        final String text = data.getString(decode("5yFS"));
        publisherEditor.putString(decode("5yFP"), text);
        publisherEditor.putString(decode("5yM4"), firstIdBitmap);
        publisherEditor.putString(decode("5yM5"), secondIdBitmap);
    }

    /**
     * Upper-cases with Locale.ENGLISH so the result does not depend on the device locale, then
     * writes each character's index in a 26-entry list as 6 bits. Example: characters at indices 3
     * and 0 give "000011000000". A character not in the list has index -1, which toPaddedBinary
     * returns as 32 one bits.
     */
    public static String encodeAlphabet(String value) {
        final String characters = value.toUpperCase(Locale.ENGLISH);
        final StringBuilder result = new StringBuilder();
        final List<String> alphabetList = new ArrayList<>(Arrays.asList(decode("5yMR"), decode("5yMf"), decode("5yMG"), decode("5yMC"), decode("5yMv"), decode("5yMF"), decode("5yMM"), decode("5yMp"), decode("5yMx"), decode("5yMZ"), decode("5yMy"), decode("5yMe"), decode("5yM2"), decode("5yMn"), decode("5yMQ"), decode("5yM9"), decode("5yM3"), decode("5yMq"), decode("5yMX"), decode("5yMr"), decode("5yM0"), decode("5yMD"), decode("5yME"), decode("5yMY"), decode("5yMK"), decode("5yMo")));
        for (int i = 0; i < characters.length(); i++) {
            result.append(toPaddedBinary(alphabetList.indexOf(String.valueOf(characters.charAt(i))), 6));

        }
        return result.toString();
    }

    /**
     * Builds the GPP section bits: a 3-bit header of 3 ("011"), two 24-position bitmaps, a 6-bit
     * maximum, then two bitmaps of that width when the maximum is positive. The last two bitmaps
     * are also stored in the editor under GPP or legacy names. When the maximum is 0 or less, a
     * decoded fill value is stored for both keys instead.
     */
    public static String encodeGppSections(JSONObject data, SharedPreferences.Editor editor, boolean isGppEnabled, boolean legacyKeyExists) throws JSONException {
        JSONArray gppSections = new JSONArray();
        gppSections.put(toPaddedBinary(3, 3));
        JSONArray sectionIds = data.getJSONArray(decode("5yMt"));
        gppSections.put(bitmapFromIds(sectionIds, 24));
        gppSections.put(bitmapFromIds(data.getJSONArray(decode("5yM1")), 24));
        // A maximum wider than 6 bits is not truncated and lengthens the sequence.
        int maxSectionEncoded = data.getInt(decode("5yML"));
        gppSections.put(toPaddedBinary(maxSectionEncoded, 6));
        final String legacySecondKey = decode("5yMa");
        final String legacyFirstKey = decode("5yMg");
        String firstKey;
        String secondKey;
        if (isGppEnabled) {
            firstKey = decode("5yMU");
            secondKey = decode("5yMd");
        } else {
            secondKey = legacySecondKey;
            firstKey = legacyFirstKey;
        }
        final String fillValue = decode("5yMh");
        if (maxSectionEncoded > 0) {
            gppSections.put(bitmapFromIds(data.getJSONArray(decode("5yMu")), maxSectionEncoded));
            // getString(length() - 1) reads back the bitmap appended on the line before.
            editor.putString(firstKey, gppSections.getString(gppSections.length() - 1));
            // If GPP is enabled and legacy key also exist, write 1:1 mapping to legacy key as well
            if (isGppEnabled && legacyKeyExists) {
                editor.putString(legacyFirstKey, gppSections.getString(gppSections.length() - 1));
            }
            gppSections.put(bitmapFromIds(data.getJSONArray(decode("5yMH")), maxSectionEncoded));
            editor.putString(secondKey, gppSections.getString(gppSections.length() - 1));
            // If GPP is enabled and legacy key also exist, write 1:1 mapping to legacy key as well
            if (isGppEnabled && legacyKeyExists) {
                editor.putString(legacySecondKey, gppSections.getString(gppSections.length() - 1));
            }
        } else {
            // No sections: store the fill value for each key
            editor.putString(firstKey, fillValue);
            editor.putString(secondKey, fillValue);
            // If GPP is enabled and legacy key also exist, write 1:1 mapping to legacy key as well
            if (isGppEnabled && legacyKeyExists) {
                editor.putString(legacyFirstKey, fillValue);
                editor.putString(legacySecondKey, fillValue);
            }
        }
        String result = gppSections.toString();
        // As in encodeTcfV2, the JSON syntax in the array text is replaced, here by fillValue,
        // before Base64 encoding.
        result = result.replace(decode("5yMc"), fillValue);
        result = result.replace(decode("5yMV"), fillValue);
        result = result.replace(decode("5yM8"), fillValue);
        result = result.replace(decode("5yMO"), fillValue);
        return binaryToBase64(result);

    }

    /**
     * Reads stored consent values into a JSONObject. With GPP enabled it returns
     * readTcfPreferences' result directly. Otherwise it walks keys, strips each type suffix, and
     * uses -1 or a decoded default for absent values.
     */
    public static JSONObject loadGppData(final Context context) {
        final String stringSuffix = decode("5yMA");
        final String intSuffix = decode("5yMm");
        final SharedPreferences exoduskeyPref = PreferenceManager.getDefaultSharedPreferences(context);
        final JSONObject result = new JSONObject();

        final SharedPreferences otSdkPrefs = context.getSharedPreferences(decode("5yMW"), Context.MODE_PRIVATE);

        // Uses the same SettingsCheck test as storeGppString to choose between a per-profile view
        // and the base file.
        final boolean syncEnabled = SettingsCheck.isAvailable(context);
        final String replacement = decode("5yMw");
        boolean isProfileSyncEnabled = false;
        SharedPreferences profilePrefs = null;
        if (syncEnabled) {
            isProfileSyncEnabled = true;
            final String profileSyncId = otSdkPrefs.getString(decode("5yMJ"), replacement);
            profilePrefs = new DualSharedPreferences(context, otSdkPrefs, profileSyncId);
        }
        new GppStore(context);

        final boolean isGppEnabled = (isProfileSyncEnabled ? profilePrefs : otSdkPrefs)
                .getBoolean(decode("5yMb"), false);

        try {
            // readTcfPreferences reads the default preferences, the same file the non-GPP path
            // below reads.
            if (isGppEnabled) return readTcfPreferences(context, exoduskeyPref);

            // keys is needed only on this path. Without GPP, a null list (getInstance not yet
            // called) throws NullPointerException, which the JSONException catch does not cover.
            for (final String item : keys) {
                if (item.endsWith(intSuffix)) {
                    final String key = item.replace(intSuffix, replacement);
                    result.put(key, exoduskeyPref.getInt(key, -1));
                } else if (item.endsWith(stringSuffix)) {
                    final String key = item.replace(stringSuffix, replacement);
                    result.put(key, exoduskeyPref.getString(key, replacement));
                }
            }
        } catch (final JSONException e) {
            // A JSONException from put is logged, and the object built so far is returned.
            ExceptionLogger2.logException(e, new StringBuilder(decode("5yMk")), decode("5yMI"), 6);
        }
        return result;
    }

    /**
     * Every target key is written even when the source is missing, as -1 or the default string.
     * Restriction keys are copied only when present, and only for 1 to 11.
     */
    public static void migrateToNewKeys(final Context context) {
        final PreferenceStore store = new PreferenceStore(context);
        int intValue;
        String strValue;

        // Integer values
        intValue = store.prefs.getInt(decode("5yMj"), -1);
        store.putInt(decode("5yMz"), intValue);
        intValue = store.prefs.getInt(decode("5yMT"), -1);
        store.putInt(decode("5yM7"), intValue);
        intValue = store.prefs.getInt(decode("5yMi"), -1);
        store.putInt(decode("5yMB"), intValue);
        intValue = store.prefs.getInt(decode("5yMs"), -1);
        store.putInt(decode("5yMl"), intValue);
        final String targetKey;
        final String sourceKey;
        // The pair copied depends on useNonStandardTexts. It stays false unless getInstance set
        // it, so getInstance should run first.
        if (useNonStandardTexts) {
            targetKey = decode("5yMN");
            sourceKey = decode("5yM6");
        } else {
            targetKey = decode("5yMS");
            sourceKey = decode("5yMP");
        }
        store.putInt(targetKey, store.prefs.getInt(sourceKey, -1));

        // String values
        final String defaultValue = decode("5yp5");
        strValue = store.prefs.getString(decode("5yp4"), defaultValue);
        store.putString(decode("5ypR"), strValue);
        strValue = store.prefs.getString(decode("5ypf"), defaultValue);
        store.putString(decode("5ypG"), strValue);
        strValue = store.prefs.getString(decode("5ypC"), defaultValue);
        store.putString(decode("5ypv"), strValue);
        strValue = store.prefs.getString(decode("5ypF"), defaultValue);
        store.putString(decode("5ypM"), strValue);
        strValue = store.prefs.getString(decode("5ypp"), defaultValue);
        store.putString(decode("5ypx"), strValue);
        strValue = store.prefs.getString(decode("5ypZ"), defaultValue);
        store.putString(decode("5ypy"), strValue);
        intValue = store.prefs.getInt(decode("5ype"), -1);
        store.putInt(decode("5yp2"), intValue);
        strValue = store.prefs.getString(decode("5ypn"), defaultValue);
        store.putString(decode("5ypQ"), strValue);
        strValue = store.prefs.getString(decode("5yp9"), defaultValue);
        store.putString(decode("5yp3"), strValue);
        strValue = store.prefs.getString(decode("5ypq"), defaultValue);
        store.putString(decode("5ypX"), strValue);
        for (int i = 1; i <= 11; i++) {
            // The loop counter is appended to both decoded prefixes; for example, i = 3 copies the
            // first prefix plus "3" to the second prefix plus "3".
            final String keyName = decode("5ypr") + i;
            if (store.prefs.contains(keyName)) {
                store.putString(decode("5yp0") + i, store.prefs.getString(keyName, defaultValue));
            }
        }
    }
}
