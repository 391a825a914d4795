/*
 * Builds a base64 string from consent data kept as JSON in app preferences and saves it, gated by
 * preference flags. updateGpp checks an enable flag and a stored template type. Only when the
 * selected type matches a fixed decoded value does it call buildGppString and store a non-blank
 * result under IABGPP_7_String. buildGppString resolves each stored id to a status through
 * ConsentStatusResolver and turns the statuses into padded bit fields through BitEncoder and
 * ConsentStatusResolver.encodeValues. It then joins the fields in a fixed key order before base64
 * conversion. Both methods read preferences through the context field, wrapping them in
 * DualSharedPreferences when a profile flag or settings check says so.
 */
package app.privacy.sdk.core.gpp.writer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import consent.sdk.publishers.headless.gpp.BitEncoder;
import consent.sdk.publishers.headless.gpp.ConsentStatusResolver;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.IabTcfPreferences;
import consent.sdk.publishers.headless.gpp.GppStore;
import consent.sdk.publishers.headless.gpp.IntRangeEncoder;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.PreferenceStore;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;

/**
 * GppManager builds and saves the US GPP-string.
 */
public final class GppManager {

    /**
     * Context behind every getSharedPreferences call and every helper built here, such as
     * ProfileManager, ConsentStatusResolver and PreferenceStore; being final, it is set once in
     * the constructor and never reassigned.
     */
    public final Context context;

    /**
     * @param context the context used to read and write the preferences
     */
    public GppManager(Context context) {

        this.context = context;
    }

    /**
     * Updates the GPP-string.
     */
    public final void updateGpp() {

        // TAG and MSG serve the log calls below, including the one in the catch block; CMP_FILE
        // names the preferences file that both readers open.
        String TAG = StringDecoder.decode("5WH");
        String CMP_FILE = StringDecoder.decode("5Wc");
        String MSG = StringDecoder.decode("5WV");

        try {

            SharedPreferences cmpMainStream =
                    context.getSharedPreferences(CMP_FILE, Context.MODE_PRIVATE);

            // When ProfileManager reports the profile flag, reads go through DualSharedPreferences
            // bound to an id stored in the same file under key pk, with def as the fallback id;
            // otherwise the plain file is read directly.
            boolean cmpMainOn =
                    new ProfileManager(context).isProfileFlagSet();

            String pk = StringDecoder.decode("5W8");
            String def = StringDecoder.decode("5WO");

            SharedPreferences cmpMain;
            if (cmpMainOn) {
                String id = cmpMainStream.getString(pk, def);
                cmpMain = new DualSharedPreferences(
                        context, cmpMainStream, id
                );
            } else {
                cmpMain = cmpMainStream;
            }

            // A second reader is built the same way from the same file and flag; it serves only
            // the enable check below, while cmpMain serves the template type and the national
            // flag.
            SharedPreferences cmpInactiveStream =
                    context.getSharedPreferences(CMP_FILE, Context.MODE_PRIVATE);

            boolean cmpInactiveOn =
                    new ProfileManager(context).isProfileFlagSet();

            SharedPreferences cmpInactive;
            if (cmpInactiveOn) {
                String id = cmpInactiveStream.getString(pk, def);
                cmpInactive = new DualSharedPreferences(
                        context, cmpInactiveStream, id
                );
            } else {
                cmpInactive = cmpInactiveStream;
            }

            new GppStore(context);

            // if gpp is not enabled -> skip saving
            if (!cmpInactive.getBoolean("OT_GPP_IS_ENABLED", false)) {
                // Returning here means no string is built, logged or saved when the enable flag is
                // missing or false.
                return;
            }

            String _rawBuzzword =
                    cmpMain.getString("OT_TEMPLATE_TYPE", def);

            // a blank template type falls back to the default
            if (ConsentPrefsUtil.isBlank(_rawBuzzword)) {
                _rawBuzzword = def;
            }

            boolean useUsNational =
                    cmpMain.getBoolean("OT_USE_GPP_USNATIONAL", false);

            String buzzwordUsNational =
                    StringDecoder.decode("5WA");

            // With useUsNational true the decoded constant replaces the stored template type, so
            // the match test below always passes. With it false, building happens only if the
            // stored type equals that constant ignoring case, for example the same text in other
            // letter case still builds.
            String _finalBuzzwordUsNational =
                    useUsNational
                            ? buzzwordUsNational
                            : _rawBuzzword;

            if (buzzwordUsNational.equalsIgnoreCase(_finalBuzzwordUsNational)) {
                // The built string is logged even when blank, but it is saved through
                // PreferenceStore only when non-blank, so a blank result does not write
                // IABGPP_7_String.
                String _gpp = buildGppString();
                Logger2.log(TAG, Log.INFO, MSG + _gpp);
                if (!ConsentPrefsUtil.isBlank(_gpp)) {
                    PreferenceStore saver = new PreferenceStore(context);
                    saver.putString("IABGPP_7_String", _gpp);
                }
            }

        } catch (Exception e) {
            // Exceptions from the reads, the build or the save, including a JSONException from
            // buildGppString, end here and are only logged at ERROR level; the method does not
            // rethrow them.
            Logger2.log(TAG, Log.ERROR, StringDecoder.decode("5Wm") + e);
        }
    }

    /**
     * Builds the US GPP-string.
     *
     * @return Returns the US GPP-string, or the default value when no data is stored.
     * @throws JSONException is thrown on error.
     */
    public final String buildGppString() throws JSONException {

        // Unlike updateGpp, wrapping here depends on SettingsCheck.isAvailable, and the id for
        // DualSharedPreferences is read from sp under its own key with defaultId as the fallback.
        SharedPreferences sp =
                context.getSharedPreferences(StringDecoder.decode("5WW"),
                        Context.MODE_PRIVATE);

        boolean cmpStreamOn =
                SettingsCheck.isAvailable(context);

        String defaultId = StringDecoder.decode("5Ww");

        SharedPreferences cmpMainStream;
        if (cmpStreamOn) {
            String id = sp.getString(StringDecoder.decode("5WJ"), defaultId);
            cmpMainStream = new DualSharedPreferences(context, sp, id);
        } else {
            cmpMainStream = sp;
        }

        new GppStore(context);

        // defaultId serves three roles: fallback id, fallback JSON text and the value returned
        // when no usable data exists.
        String json =
                cmpMainStream.getString(StringDecoder.decode("5Wb"), defaultId);

        JSONObject jsonObj;
        // A blank or unparsable stored text both lead to an empty object; a parse failure is
        // logged through SafeLogger rather than thrown, so the key check below then returns
        // defaultId.
        if (!ConsentPrefsUtil.isBlank(json)) {
            try {
                jsonObj = new JSONObject(json);
            } catch (JSONException e) {
                String _ecSep = StringDecoder.decode("5Wk");
                SafeLogger.logException(StringDecoder.decode("5WI"), e, _ecSep, Log.ERROR);
                jsonObj = new JSONObject();
            }
        } else {
            jsonObj = new JSONObject();
        }

        String gppKey = StringDecoder.decode("5Wj");

        if (!jsonObj.has(gppKey)) {
            return defaultId;
        }

        // getJSONObject throws JSONException if the value under gppKey is not an object, and that
        // exception leaves the method, unlike the parse failure above.
        JSONObject gpp =
                jsonObj.getJSONObject(gppKey);

        JSONObject gppOptions =
                new JSONObject();

        String optionsKey = StringDecoder.decode("5Wz");

        // Options are taken only when present and non-empty; otherwise gppOptions stays an empty
        // object, so every optBoolean below yields false and all option-gated statuses fall to 0.
        if (jsonObj.has(optionsKey)) {
            JSONObject _json =
                    jsonObj.getJSONObject(optionsKey);
            if (!JsonUtils.isEmpty(_json)) {
                gppOptions = _json;
            }
        }

        // An empty gpp object ends the build with defaultId, after the options were read but
        // before any status is resolved.
        if (JsonUtils.isEmpty(gpp)) {
            return defaultId;
        }

        ConsentStatusResolver fastSA = new ConsentStatusResolver(context);

        // These three values are presence flags: 1 when the id stored under the key is found by
        // isKeyInStoredJson, else 0.
        String firstIdKey = StringDecoder.decode("5WT");
        int consentredListen =
                fastSA.isKeyInStoredJson(gpp.optString(firstIdKey)) ? 1 : 0;
        String secondIdKey = StringDecoder.decode("5W7");
        int consentregRealty =
                fastSA.isKeyInStoredJson(gpp.optString(secondIdKey)) ? 1 : 0;
        String thirdIdKey = StringDecoder.decode("5Wi");
        int consentbatrwiBuy =
                fastSA.isKeyInStoredJson(gpp.optString(thirdIdKey)) ? 1 : 0;

        // These three statuses reuse the same keys in a different order. The first status comes
        // from secondIdKey and the second from firstIdKey, so swapping these lines changes which
        // output field each value lands in.
        int noticecustSportlight =
                fastSA.getConsentStatus(gpp.optString(secondIdKey));
        int noticequiWerk =
                fastSA.getConsentStatus(gpp.optString(firstIdKey));
        int noticegrant =
                fastSA.getConsentStatus(gpp.optString(thirdIdKey));

        // this key is read from the stored object and also used as a key of the result map
        String sharedKey = StringDecoder.decode("5WB");
        int sharedKeyStatus =
                fastSA
                        .getConsentStatus(gpp.optString(sharedKey));

        // this key is an option flag and also a key of the result map
        String pairFlagKey = StringDecoder.decode("5Ws");

        int pairFirstStatus;
        int pairSecondStatus;
        // With this option off both statuses are 0 and the resolver is not called for them.
        if (gppOptions.optBoolean(pairFlagKey)) {
            pairFirstStatus = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5Wl")));
            pairSecondStatus = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5WN")));
        } else {
            pairSecondStatus = 0;
            pairFirstStatus = 0;
        }

        HashMap<String, Object> pairMap =
                new HashMap<>();

        String pairFirstKey =
                StringDecoder.decode("5W6");

        pairMap
                .put(pairFirstKey, pairFirstStatus);

        String pairSecondKey =
                StringDecoder.decode("5WS");

        pairMap
                .put(pairSecondKey, pairSecondStatus);

        StringBuilder pairBits = new StringBuilder();

        // The loop fixes the bit order: the first status's width-2 field comes before the
        // second's. With statuses 1 and 2 the result is toPaddedBits(1, 2) followed by
        // toPaddedBits(2, 2). Both keys were just put, so the null check skips neither.
        for (String _cat : new String[]{pairFirstKey, pairSecondKey}) {
            Object _s = pairMap.get(_cat);
            if (_s != null) {
                pairBits.append(BitEncoder.toPaddedBits((Integer) _s, 2));
            }
        }

        int pairOneFirst;
        int pairOneSecond;
        int pairTwoFirst;
        int pairTwoSecond;
        int pairThreeFirst;
        int pairThreeSecond;
        int pairFourFirst;
        int pairFourSecond;
        int pairFiveFirst;
        int pairFiveSecond;
        int pairSixFirst;
        int pairSixSecond;

        // One option gates all twelve statuses together; when it is off, every one of them is 0.
        if (gppOptions.optBoolean(StringDecoder.decode("5WP"))) {
            pairOneFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W54")));
            pairOneSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W55")));
            pairTwoFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5R")));
            pairTwoSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5f")));
            pairThreeFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5G")));
            pairThreeSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5C")));
            pairFourFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5v")));
            pairFourSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5F")));
            pairFiveFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5M")));
            pairFiveSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5p")));
            pairSixFirst = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5x")));
            pairSixSecond = fastSA
                    .getConsentStatus(gpp.optString(StringDecoder.decode("5W5Z")));
        } else {
            pairSixFirst = 0;
            pairFiveSecond = 0;
            pairFiveFirst = 0;
            pairFourFirst = 0;
            pairTwoSecond = 0;
            pairOneFirst = 0;
            pairSixSecond = 0;
            pairFourSecond = 0;
            pairTwoFirst = 0;
            pairThreeSecond = 0;
            pairThreeFirst = 0;
            pairOneSecond = 0;
        }


        HashMap groupMap = new HashMap<>();

        String oYNS =
                StringDecoder.decode("5W5y");
        String tYNS =
                StringDecoder.decode("5W5e");

        // Each putPair call passes groupMap together with one pair's two statuses and the two keys
        // that pair belongs to; these keys are the ones listed for encodeValues below.
        MapUtil.putPair(pairOneFirst, groupMap, oYNS,
                pairOneSecond, tYNS);

        String kS =
                StringDecoder.decode("5W52");
        String tRS =
                StringDecoder.decode("5W5n");

        MapUtil.putPair(pairTwoFirst, groupMap, kS,
                pairTwoSecond, tRS);

        String kTS =
                StringDecoder.decode("5W5Q");
        String tS =
                StringDecoder.decode("5W59");

        MapUtil.putPair(pairThreeFirst, groupMap, kTS,
                pairThreeSecond, tS);


        String oPS =
                StringDecoder.decode("5W53");
        String sPS =
                StringDecoder.decode("5W5q");

        MapUtil.putPair(pairFourFirst, groupMap, oPS,
                pairFourSecond, sPS);

        String AD =
                StringDecoder.decode("5W5X");
        String CD =
                StringDecoder.decode("5W5r");

        MapUtil.putPair(pairFiveFirst, groupMap,
                AD, pairFiveSecond, CD);

        String CDC =
                StringDecoder.decode("5W50");
        String DCC =
                StringDecoder.decode("5W5D");

        MapUtil.putPair(pairSixFirst, groupMap,
                CDC, pairSixSecond, DCC);

        String APC =
                StringDecoder.decode("5W5E");
        String AS =
                StringDecoder.decode("5W5Y");
        String BAF =
                StringDecoder.decode("5W5K");
        String DoC =
                StringDecoder.decode("5W5o");

        // encodeValues reads groupMap by these twelve keys in array order, from pair one's first
        // key to pair six's second key, so this sequence decides the layout of groupBits.
        StringBuilder groupBits =
                ConsentStatusResolver
                        .encodeValues(groupMap, new String[]{oYNS, tYNS,
                                kS, tRS, kTS,
                                tS, oPS, sPS,
                                AD, CD, CDC, DCC});

        // groupHasMarker is 1 when the encoded group text contains the decoded marker and 0
        // otherwise; the same value feeds two separate output fields below.
        int groupHasMarker =
                groupBits
                        .toString()
                        .contains(StringDecoder.decode("5W5t"))
                        ? 1 : 0;

        boolean modeFlag =
                gppOptions.optBoolean(StringDecoder.decode("5W51"));

        int modeFlagValue =
                ConsentStatusResolver
                        .boolToStatus(modeFlag);

        int modeMatchValue = 0;
        int modeMismatchValue = 0;

        // Match and mismatch are set only when the flag is on and a non-blank mode value exists. A
        // value equal to the constant gives modeMatchValue = boolToStatus(true) and
        // modeMismatchValue = boolToStatus(false); any other non-blank value gives the reverse.
        // Otherwise both stay 0.
        if (modeFlag) {
            String modeValue = gppOptions.optString(StringDecoder.decode("5W5L"));
            if (!ConsentPrefsUtil.isBlank(modeValue)) {
                boolean modeMatches = StringDecoder.decode("5W5a").equals(modeValue);
                modeMatchValue = ConsentStatusResolver
                        .boolToStatus(modeMatches);
                modeMismatchValue = ConsentStatusResolver
                        .boolToStatus(!modeMatches);
            }
        }


        HashMap gppStringHashMap =
                new HashMap<>();

        // The first field always holds 1 at width 6, while every other scalar field uses width 2.
        // consentredListen and groupHasMarker each fill two fields under different keys.
        gppStringHashMap
                .put(StringDecoder.decode("5W5g"), BitEncoder.toPaddedBits(1, 6));

        gppStringHashMap
                .put(StringDecoder.decode("5W5U"),
                        BitEncoder.toPaddedBits(consentredListen, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5d"),
                        BitEncoder.toPaddedBits(consentregRealty, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5h"),
                        BitEncoder.toPaddedBits(consentredListen, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5u"),
                        BitEncoder.toPaddedBits(consentbatrwiBuy, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5H"),
                        BitEncoder.toPaddedBits(groupHasMarker, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5c"),
                        BitEncoder.toPaddedBits(groupHasMarker, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5V"),
                        BitEncoder.toPaddedBits(noticecustSportlight, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W58"),
                        BitEncoder.toPaddedBits(noticequiWerk, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5O"),
                        BitEncoder.toPaddedBits(noticegrant, 2));

        // sharedKey and pairFlagKey act as output field names here as well as keys read from gpp
        // and gppOptions, so changing either decoded value moves both the lookup and the output
        // field.
        gppStringHashMap.put(sharedKey,
                BitEncoder.toPaddedBits(sharedKeyStatus, 2));

        gppStringHashMap.put(pairFlagKey,
                pairBits.toString());

        // groupBits and pairBits go in as already-built bit text; unlike the scalar fields, they
        // are not padded again.
        gppStringHashMap
                .put(StringDecoder.decode("5W5A"), groupBits.toString());

        gppStringHashMap
                .put(StringDecoder.decode("5W5m"),
                        BitEncoder.toPaddedBits(modeFlagValue, 2));

        gppStringHashMap.put(StringDecoder.decode("5W5W"),
                BitEncoder.toPaddedBits(modeMatchValue, 2));

        gppStringHashMap
                .put(StringDecoder.decode("5W5w"),
                        BitEncoder.toPaddedBits(modeMismatchValue, 2));


        // IntRangeEncoder.decodeKeys receives the field map and this sixteen-key array, whose
        // order sets the field order of the bit text handed to binaryToBase64. pairFlagKey and
        // sharedKey sit at positions twelve and thirteen, and reordering the array changes the
        // output string.
        return IabTcfPreferences.binaryToBase64
                (IntRangeEncoder
                        .decodeKeys(gppStringHashMap,
                                new String[]{
                                        StringDecoder.decode("5W5J"),
                                        StringDecoder.decode("5W5b"),
                                        StringDecoder.decode("5W5k"),
                                        StringDecoder.decode("5W5I"),
                                        StringDecoder.decode("5W5j"),
                                        StringDecoder.decode("5W5z"),
                                        StringDecoder.decode("5W5T"),
                                        StringDecoder.decode("5W57"),
                                        StringDecoder.decode("5W5i"),
                                        StringDecoder.decode("5W5B"),
                                        StringDecoder.decode("5W5s"),
                                        pairFlagKey,
                                        sharedKey,
                                        StringDecoder.decode("5W5l"),
                                        StringDecoder.decode("5W5N"),
                                        StringDecoder.decode("5W56")
                                }
                        )
                );

    }
}
