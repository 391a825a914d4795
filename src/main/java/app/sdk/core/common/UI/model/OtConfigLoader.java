/*
 * Builds UI configuration models from stored JSON and shared preferences. Most loaders take a
 * section from jsonParser.getSettings() and copy each key that is present into a new model. They
 * then build a template from configParser's ad config or its builders, and combine the two through
 * Merger or through per-field fallbacks. loadProfile instead reads two preference stores, and
 * loadGroup reads consent strings from a ConsentStore. The collaborators are created once per
 * instance and shared by every call; loadProfile needs the one-argument constructor, because only
 * that constructor sets the contexts it reads.
 */
package app.sdk.core.common.UI.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.consent.core.UI.model.ConsentRecord;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SettingsCheck;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DefaultStore;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import runtime.strings.StringDecoder;

public final class OtConfigLoader {
    /**
     * Source of stored settings through getSettings() and of the Tag2 preferences through
     * getPrefs(). Every loader except loadProfile and loadGroup reads its section here, and
     * several use prefs.text to rename a template node's profile.
     */
    public final SettingsStore jsonParser;
    public final ResponseParser topicParser;
    public final Merger merger;
    /**
     * Supplies the template side of each merge: getAdConfig(), the mode field used to choose text
     * keys, and the builders buildAdUnit and buildAdCreative. The two-argument constructor passes
     * apiLevel into it.
     */
    public final AdConfigParser configParser;
    /**
     * Only its context is read, by loadProfile for the second profile source. The two-argument
     * constructor does not assign it.
     */
    public JsonFieldReader localStorage;
    /**
     * Holds the context from which loadProfile reads the stored profile preferences. The
     * two-argument constructor does not assign it, so it stays null there.
     */
    public ContextHolder prefsProvider;

    /**
     * All six collaborators are built from the same Context, so loadProfile's two sources and the
     * settings and ad config read elsewhere all come from one application's storage.
     */
    public OtConfigLoader(Context context) {
        jsonParser = new SettingsStore(context);
        configParser = new AdConfigParser(context);
        merger = new Merger();
        topicParser = new ResponseParser();
        localStorage = new JsonFieldReader(context);
        prefsProvider = new ContextHolder(context);
    }

    /**
     * Sets only jsonParser, configParser, merger and topicParser. An instance built this way can
     * use every loader except loadProfile, which dereferences prefsProvider on its first statement
     * and would throw NullPointerException.
     */
    public OtConfigLoader(Context context, int apiLevel) {
        jsonParser = new SettingsStore(context);
        configParser = new AdConfigParser(context, apiLevel);
        merger = new Merger();
        topicParser = new ResponseParser();
    }

    /**
     * Builds one Info from two sources and merges them. The first, pa, comes from a JSON string in
     * a named SharedPreferences file. The second, pb, comes from OT_MOBILE_DATA, which may be read
     * through DualSharedPreferences. JSONException can escape only from the first source, because
     * the second source's parse failure is caught and logged.
     */
    public final Info loadProfile() throws JSONException {
        Context context = prefsProvider.context;
        JSONObject masterJSONObject = new JSONObject();
        // A missing entry yields the decoded default. Only a value that is not blank is parsed,
        // and a malformed string throws JSONException out of the method, since this parse has no
        // try block.
        String sharedPreferenceContent =
                context.getSharedPreferences(StringDecoder.decode("5Uv2"), Context.MODE_PRIVATE).getString(StringDecoder.decode("5Uvn"), StringDecoder.decode("5UvQ"));
        if (!ConsentPrefsUtil.isBlank(sharedPreferenceContent)) {
            masterJSONObject = new JSONObject(sharedPreferenceContent);
        }


        // Descends two nested objects. If either level is missing, masterJSONObject becomes null
        // and pa stays null, so the result is just the second source's Info.
        if (masterJSONObject.has(StringDecoder.decode("5Uv9"))) {
            masterJSONObject = masterJSONObject.getJSONObject(StringDecoder.decode("5Uv9"));
        } else masterJSONObject = null;

        if (masterJSONObject != null && masterJSONObject.has(StringDecoder.decode("5Uv3"))) {
            masterJSONObject = masterJSONObject.getJSONObject(StringDecoder.decode("5Uv3"));
        } else masterJSONObject = null;

        Info pa = null;
        if (masterJSONObject != null) {
            pa = new Info();

            if (masterJSONObject.has(StringDecoder.decode("5Uvq"))) {
                pa.url = masterJSONObject.getString(StringDecoder.decode("5Uvq"));
            }

            // Each of the two descriptor entries becomes an AdSetting: targeting from
            // SettingsStore.parseInfo, plus url and name copied only when their keys exist.
            // getJSONObject throws if the section value is not an object.
            if (masterJSONObject.has(StringDecoder.decode("5UvX"))) {
                JSONObject section = masterJSONObject.getJSONObject(StringDecoder.decode("5UvX"));
                AdSetting at;
                if (section.has(StringDecoder.decode("5Uvr"))) {
                    JSONObject entry = section.getJSONObject(StringDecoder.decode("5Uvr"));

                    context = prefsProvider.context;

                    // the stored profile is parsed again; the result is not used
                    JSONObject purposeFlag = new JSONObject();


                    if (!ConsentPrefsUtil.isBlank(sharedPreferenceContent =
                            context.getSharedPreferences(StringDecoder.decode("5Uv2"), Context.MODE_PRIVATE).getString(StringDecoder.decode("5Uvn"), StringDecoder.decode("5UvQ")))) {

                        purposeFlag = new JSONObject(sharedPreferenceContent);
                    }
                    // A new AdSetting per entry, so primaryDescriptor and secondaryDescriptor
                    // never share an instance.
                    at = new AdSetting();
                    at.targeting = SettingsStore.parseInfo(entry);
                    if (entry.has(StringDecoder.decode("5UvD"))) {
                        at.url = entry.getString(StringDecoder.decode("5UvD"));
                    }
                    if (entry.has(StringDecoder.decode("5Uv0"))) {
                        at.name = entry.getString(StringDecoder.decode("5Uv0"));
                    }
                    pa.primaryDescriptor = at;
                }

                // Mirrors the primary descriptor block but stores the result in
                // secondaryDescriptor.
                if (section.has(StringDecoder.decode("5UvE"))) {
                    JSONObject entry = section.getJSONObject(StringDecoder.decode("5UvE"));
                    context = prefsProvider.context;

                    JSONObject purposeFlag = new JSONObject();


                    if (!ConsentPrefsUtil.isBlank(sharedPreferenceContent =
                            context.getSharedPreferences(StringDecoder.decode("5Uv2"), Context.MODE_PRIVATE).getString(StringDecoder.decode("5Uvn"), StringDecoder.decode("5UvQ")))) {

                        purposeFlag = new JSONObject(sharedPreferenceContent);
                    }
                    at = new AdSetting();
                    at.targeting = SettingsStore.parseInfo(entry);
                    if (entry.has(StringDecoder.decode("5UvD"))) {
                        at.url = entry.getString(StringDecoder.decode("5UvD"));
                    }
                    if (entry.has(StringDecoder.decode("5Uv0"))) {
                        at.name = entry.getString(StringDecoder.decode("5Uv0"));
                    }
                    pa.secondaryDescriptor = at;
                }
            }

            // The detail section fills detail and extraDetail through SettingsStore.parseBase,
            // each only when its own entry key is present.
            if (masterJSONObject.has(StringDecoder.decode("5UvY"))) {
                JSONObject section = masterJSONObject.getJSONObject(StringDecoder.decode("5UvY"));

                if (section.has(StringDecoder.decode("5UvK"))) {
                    JSONObject entry = section.getJSONObject(StringDecoder.decode("5UvK"));

                    context = prefsProvider.context;

                    JSONObject purposeFlag = new JSONObject();


                    // This read goes through DefaultStore.getPrefs() rather than the named file
                    // opened earlier, with the same key and default.
                    sharedPreferenceContent = new DefaultStore(context).getPrefs().getString(StringDecoder.decode("5Uvn"), StringDecoder.decode("5UvQ"));

                    if (!ConsentPrefsUtil.isBlank(sharedPreferenceContent)) {

                        purposeFlag = new JSONObject(sharedPreferenceContent);
                    }


                    pa.detail = SettingsStore.parseBase(entry);
                }

                if (section.has(StringDecoder.decode("5Uvo"))) {
                    JSONObject entry = section.getJSONObject(StringDecoder.decode("5Uvo"));

                    context = prefsProvider.context;

                    JSONObject purposeFlag = new JSONObject();


                    sharedPreferenceContent = new DefaultStore(context).getPrefs().getString(StringDecoder.decode("5Uvn"), StringDecoder.decode("5UvQ"));

                    if (!ConsentPrefsUtil.isBlank(sharedPreferenceContent)) {

                        purposeFlag = new JSONObject(sharedPreferenceContent);
                    }


                    pa.extraDetail = SettingsStore.parseBase(entry);
                }
            }


        }


        // From here the second source is read. Its context comes from localStorage, not
        // prefsProvider.
        Context mdzzContext = localStorage.context;
        boolean isValid = false;

        JSONObject jsonObject = null;


        SharedPreferences mobilePrefs = mdzzContext.getSharedPreferences(StringDecoder.decode("5Uvt"), Context.MODE_PRIVATE);
        SharedPreferences dualSharedPref = null;

        // When SettingsCheck.isAvailable holds, reads are routed through a DualSharedPreferences
        // built over mobilePrefs and a string taken from mobilePrefs. isValid records which of the
        // two stores the next read must use.
        if (SettingsCheck.isAvailable(mdzzContext)) {

            String spString = mobilePrefs.getString(StringDecoder.decode("5Uv1"), StringDecoder.decode("5UvQ"));
            SharedPreferences spDualString = new DualSharedPreferences(mdzzContext, mobilePrefs, spString);

            dualSharedPref = spDualString;

            isValid = true;
        }


        // A malformed OT_MOBILE_DATA string is logged and replaced by an empty object, so the
        // method goes on with a pb that keeps fresh Info defaults instead of failing.
        try {
            String localData;
            if (isValid) {
                localData = dualSharedPref.getString("OT_MOBILE_DATA", StringDecoder.decode("5UvQ"));
            } else {
                localData = mobilePrefs.getString("OT_MOBILE_DATA", StringDecoder.decode("5UvQ"));
            }

            if (!ConsentPrefsUtil.isBlank(localData)) {
                jsonObject = new JSONObject(localData);
            } else {
                jsonObject = new JSONObject();
            }

        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5UvL")), StringDecoder.decode("5Uva"), Log.ERROR);
            jsonObject = new JSONObject();
        }

        JSONObject dualLocalData = null;

        // The outer step uses getJSONObject, which throws if the value is not an object. The inner
        // step uses optJSONObject, which returns null instead, leaving dualLocalData null and pb
        // empty.
        if (jsonObject.has(StringDecoder.decode("5Uvg"))) {

            JSONObject openWebRTCObject = jsonObject.getJSONObject(StringDecoder.decode("5Uvg"));

            if (openWebRTCObject.has(StringDecoder.decode("5UvU"))) {

                dualLocalData = openWebRTCObject.optJSONObject(StringDecoder.decode("5UvU"));


            }
        }


        // pb is always a non-null Info. Because pa is replaced by pb when null, loadProfile never
        // returns null.
        Info pb = new Info();

        if (dualLocalData != null && dualLocalData.has(StringDecoder.decode("5Uvd"))) {
            JSONObject elementObject = dualLocalData.optJSONObject(StringDecoder.decode("5Uvd"));
            if (elementObject != null) {
                if (elementObject.has(StringDecoder.decode("5Uvh"))) {
                    // optString and optBoolean do not throw. A non-boolean value that cannot be
                    // coerced gives false for active.
                    pb.key = elementObject.optString(StringDecoder.decode("5Uvh"));
                }

                if (elementObject.has(StringDecoder.decode("5Uvu")))
                    pb.active = elementObject.optBoolean(StringDecoder.decode("5Uvu"));

                if (elementObject.has(StringDecoder.decode("5UvH"))) {
                    pb.title = elementObject.optString(StringDecoder.decode("5UvH"));
                }

                // The descriptor is created when its presence key exists. Its value is filled only
                // when a second key is also present, otherwise value keeps the AdSetting default.
                if (elementObject.has(StringDecoder.decode("5Uvc")))
                {
                    AdSetting oa = new AdSetting();
                    if(elementObject.has(StringDecoder.decode("5UvV")))
                    {
                        oa.value= elementObject.getString(StringDecoder.decode("5UvV"));
                    }
                    pb.primaryDescriptor = oa;

                }


                if (elementObject.has(StringDecoder.decode("5Uv8")))
                {
                    AdSetting oa = new AdSetting();
                    if(elementObject.has(StringDecoder.decode("5UvO")))
                    {
                        oa.value= elementObject.getString(StringDecoder.decode("5UvO"));
                    }
                    pb.secondaryDescriptor = oa;

                }

                // detail and extraDetail are read through JsonFieldReader.readLabel, each with a
                // key of its own and not the presence key.
                if (elementObject.has(StringDecoder.decode("5UvA"))) {
                    pb.detail = JsonFieldReader.readLabel(elementObject, StringDecoder.decode("5Uvm"));
                }
                if (elementObject.has(StringDecoder.decode("5UvW"))) {
                    pb.extraDetail = JsonFieldReader.readLabel(elementObject, StringDecoder.decode("5Uvw"));
                }
            }
        }


        // Rules for the merge. Without a stored profile, the second source is returned as is. With
        // one, key, title and active are always copied from pb, even when OT_MOBILE_DATA held none.
        // In that case they take whatever a fresh Info holds. The descriptors and details go
        // through Merger with the stored profile as the first argument.
        if (pa == null) {
            pa = pb;
        } else {

            pa.key = pb.key;
            pa.title = pb.title;
            pa.active = pb.active;
            if (pa.url != null && !ConsentPrefsUtil.isBlank(pa.url)) {
                pa.url = pa.url;

            }

            // Every Merger.merge call here may receive null on either side, since each descriptor
            // and detail is set only when its section existed in that source.
            pa.primaryDescriptor = Merger.merge(pa.primaryDescriptor, pb.primaryDescriptor);
            pa.secondaryDescriptor = Merger.merge(pa.secondaryDescriptor, pb.secondaryDescriptor);
            pa.detail = Merger.merge(pa.detail, pb.detail);
            pa.extraDetail = Merger.merge(pa.extraDetail, pb.extraDetail);
        }


        return pa;
    }

    /**
     * Builds an Order from the stored settings section and a template from
     * configParser.buildAdUnit(apiLevel). With no stored section the template is used, possibly
     * renamed from prefs. With both, fields are merged: strings fall back to the template when
     * blank, and sub-objects go through Merger. Returns null only when both the section and the
     * template are missing.
     */
    public final Order loadBannerConfig(int apiLevel) throws JSONException {
        JSONObject palObject = jsonParser.getSettings();
        // A missing settings object or section leaves pal null, which sends the method down the
        // template-only path.
        if (palObject != null && palObject.has(StringDecoder.decode("5UvJ"))) {
            palObject = palObject.getJSONObject(StringDecoder.decode("5UvJ"));
        } else {
            palObject = null;
        }
        Order pal = null;

        if (palObject != null) {
            pal = new Order();

            if (palObject.has(StringDecoder.decode("5Uvb"))) {
                pal.title = palObject.getString(StringDecoder.decode("5Uvb"));
            }

            if (palObject.has(StringDecoder.decode("5Uvk")))
                pal.author = palObject.getString(StringDecoder.decode("5Uvk"));


            if (palObject.has(StringDecoder.decode("5UvI"))) {
                pal.publisher = palObject.getString(StringDecoder.decode("5UvI"));
            }


            if (palObject.has(StringDecoder.decode("5Uvj")))
                pal.isbn = palObject.getString(StringDecoder.decode("5Uvj"));


            if (palObject.has(StringDecoder.decode("5Uvz")))
                pal.edition = palObject.getString(StringDecoder.decode("5Uvz"));
            if (palObject.has(StringDecoder.decode("5UvT")))
                pal.genre = palObject.getString(StringDecoder.decode("5UvT"));


            if (palObject.has(StringDecoder.decode("5Uv7"))) {
                Item item = new Item();
                // getBoolean accepts a boolean or a "true"/"false" string and throws JSONException
                // otherwise. The value is then stored as the text "true" or "false" in a new Item.
                item.flag = String.valueOf(palObject.getBoolean(StringDecoder.decode("5Uv7")));
                pal.ledger = item;
            }


            if (palObject.has(StringDecoder.decode("5Uvi"))) {
                JSONObject unitOBject = palObject.getJSONObject(StringDecoder.decode("5Uvi"));

                if (unitOBject.has(StringDecoder.decode("5UvB"))) {
                    // slotA, slotI, slotL and slotC are all built from this one object, each by
                    // its own parseBlock call.
                    JSONObject adConfigObject = unitOBject.getJSONObject(StringDecoder.decode("5UvB"));

                    pal.slotA = SettingsStore.parseBlock(adConfigObject);

                    pal.slotI = SettingsStore.parseBlock(adConfigObject);
                    pal.slotL = SettingsStore.parseBlock(adConfigObject);
                    pal.slotC = SettingsStore.parseBlock(adConfigObject);
                }

                if (unitOBject.has(StringDecoder.decode("5Uvs"))) {
                    JSONObject adConfigObject = unitOBject.getJSONObject(StringDecoder.decode("5Uvs"));

                    pal.slotB = SettingsStore.parseBlock(adConfigObject);
                    pal.slotH = SettingsStore.parseBlock(adConfigObject);
                }

            }


            // slotJ and slotD are both built from the same object by separate parseBlock calls.
            if (palObject.has(StringDecoder.decode("5Uvl")))
            {
                JSONObject e = palObject.getJSONObject(StringDecoder.decode("5Uvl"));
                pal.slotJ= SettingsStore.parseBlock(e);
                pal.slotD= SettingsStore.parseBlock(e);
            }

            if (palObject.has(StringDecoder.decode("5UvN")))
            {
                JSONObject slotKPlainObject = palObject.getJSONObject(StringDecoder.decode("5UvN"));
                pal.slotK = SettingsStore.parseBlock(slotKPlainObject);
            }

            if (palObject.has(StringDecoder.decode("5Uv6"))) {
                JSONObject f = palObject.getJSONObject(StringDecoder.decode("5Uv6"));
                if (f.has(StringDecoder.decode("5UvS"))) {
                    String footerText = f.getString(StringDecoder.decode("5UvS"));

                    // penalties is created only here, holding the footer text.
                    AdInfo mehAdInfo = new AdInfo();
                    mehAdInfo.footer = footerText;
                    pal.penalties = mehAdInfo;
                }

                if (f.has(StringDecoder.decode("5UvP"))) {
                    JSONObject pearlJSONObject = f.getJSONObject(StringDecoder.decode("5UvP"));
                    AdInfo nonStandardCrate3 = pal.penalties;
                    AdSlot myA3 = SettingsStore.parseBase(pearlJSONObject);
                    // The parsed slot is attached to penalties only when its id is not blank. Its
                    // fallback is then set to a fixed decoded text.
                    if (!ConsentPrefsUtil.isBlank(myA3.id)) {

                        myA3.fallback = StringDecoder.decode("5UF4");
                        nonStandardCrate3.slot = myA3;
                        pal.penalties = nonStandardCrate3;
                    }

                }


                if (f.has(StringDecoder.decode("5UF5"))) {
                    pal.serial = f.getString(StringDecoder.decode("5UF5"));
                }


                if (f.has(StringDecoder.decode("5UFR")))
                {
                    pal.loans = SettingsStore.parseBase(f.getJSONObject(StringDecoder.decode("5UFR")));

                }


                if (f.has(StringDecoder.decode("5UFf"))) {
                    pal.holds = SettingsStore.parseBase(f.getJSONObject(StringDecoder.decode("5UFG")));
                }

                if (f.has(StringDecoder.decode("5UFC")))
                {
                    pal.reserves = SettingsStore.parseBase(f.getJSONObject(StringDecoder.decode("5UFv")));

                }


            }


            // journal and archive come from SettingsStore.parseLayout, each only when its key is
            // present in the sub-object.
            if (palObject.has(StringDecoder.decode("5UFF"))) {
                JSONObject h = palObject.getJSONObject(StringDecoder.decode("5UFF"));


                if (h.has(StringDecoder.decode("5UFM")))
                    pal.journal = SettingsStore.parseLayout(h.getJSONObject(StringDecoder.decode("5UFM")));


                if (h.has(StringDecoder.decode("5UFp")))
                    pal.archive = SettingsStore.parseLayout(h.getJSONObject(StringDecoder.decode("5UFp")));
            }
        }

        // The template is built on every call, even when a stored section exists, because the
        // merge below reads many of its fields.
        Order templatePal = configParser.buildAdUnit(apiLevel);


        Tag2 prefs = jsonParser.getPrefs();

        // With no stored section, a non-blank prefs.text renames the template journal's profile in
        // place. If the template is also null, the method returns null whether or not prefs has
        // text.
        if (pal == null) {
            if (prefs != null && !ConsentPrefsUtil.isBlank(prefs.text)) {
                String text = prefs.text;
                if (templatePal == null) {
                    return null;
                }

                // Assumes buildAdUnit gives a journal with a non-null profile, since both are
                // dereferenced without checks.
                Node originalJournal = templatePal.journal;
                AdSetting newProfile = originalJournal.profile;

                newProfile.name = text;
                originalJournal.profile = newProfile;
                templatePal.journal = originalJournal;
            }
            pal = templatePal;
        } else if (templatePal != null) {

            // Fallback pattern for title, language, genre, publisher, isbn and author: the stored
            // value is kept unless isBlank holds for it, then the template value is tried. If
            // isBlank holds for both, the stored value is left as it was, because the assignment
            // needs a non-blank result.
            String f = pal.title;
            String g = templatePal.title;

            if (ConsentPrefsUtil.isBlank(f)) {
                f = g;
            }

            if (f != null && !ConsentPrefsUtil.isBlank(f)) {
                pal.title = f;

            }


            String j = pal.language;
            String k = templatePal.language;

            if (ConsentPrefsUtil.isBlank(j)) {
                j = k;
            }

            if (j != null && !ConsentPrefsUtil.isBlank(j)) {
                pal.language = j;

            }


            String p = pal.genre;
            String q = templatePal.genre;

            if (ConsentPrefsUtil.isBlank(p)) {
                p = q;
            }

            if (p != null && !ConsentPrefsUtil.isBlank(p)) {
                pal.genre = p;

            }


            // available, ready and published always come from the template, with no stored value
            // considered.
            pal.available = templatePal.available;
            pal.slotA = Merger.mergeMissing(pal.slotA, templatePal.slotA);
            pal.slotC = Merger.mergeMissing(pal.slotC, templatePal.slotC);
            // slotG, slotE and slotF are never filled from the stored section, so their first
            // argument is whatever a new Order holds.
            pal.slotG = Merger.mergeMissing(pal.slotG, templatePal.slotG);
            pal.slotE = Merger.mergeMissing(pal.slotE, templatePal.slotE);
            pal.slotF = Merger.mergeMissing(pal.slotF, templatePal.slotF);

            // Unlike title, version, model and vendor are assigned even when both values are
            // blank. For example, a blank stored version with a null template version ends as
            // null.
            String v = pal.version;
            String w = templatePal.version;

            if (ConsentPrefsUtil.isBlank(v)) {
                v = w;
            }

            pal.version = v;


            pal.slotB = Merger.mergeMissing(pal.slotB, templatePal.slotB);
            pal.slotH = Merger.mergeMissing(pal.slotH, templatePal.slotH);
            pal.slotI = Merger.mergeMissing(pal.slotI, templatePal.slotI);
            pal.slotL = Merger.mergeMissing(pal.slotL, templatePal.slotL);
            pal.slotD = Merger.mergeMissing(pal.slotD, templatePal.slotD);

            String vq = pal.model;
            String vw = templatePal.model;

            if (ConsentPrefsUtil.isBlank(vq)) {
                vq = vw;
            }

            pal.model = vq;


            String hv = pal.vendor;
            String hw = templatePal.vendor;

            if (ConsentPrefsUtil.isBlank(hv)) {
                hv = hw;
            }

            pal.vendor = hv;


            // Journal merging also receives prefs. summary is then always taken from the template,
            // which needs templatePal.journal to be non-null here.
            Node a = Merger.merge(pal.journal, templatePal.journal, prefs);
            a.summary = templatePal.journal.summary;

            pal.journal = a;
            pal.archive = Merger.merge(pal.archive, templatePal.archive);

            // After merging backlog, the template profile's value replaces the merged one only
            // when it is not null, while weight is copied unconditionally. This requires
            // templatePal.backlog.profile and g1.profile to be non-null.
            Node g1 = Merger.merge(pal.backlog, templatePal.backlog);

            AdSetting b1 = templatePal.backlog.profile;
            if (b1.value != null) {
                g1.profile.value = b1.value;
            }
            g1.profile.weight = b1.weight;

            pal.backlog = g1;

            pal.ready = templatePal.ready;
            // loans, holds, reserves and slotJ use mergeOverride, the slot groups above use
            // mergeMissing, and the rest use merge. Changing which Merger method is called changes
            // which side wins.
            pal.loans = Merger.mergeOverride(pal.loans, templatePal.loans);
            pal.holds = Merger.mergeOverride(pal.holds, templatePal.holds);
            pal.reserves = Merger.mergeOverride(pal.reserves, templatePal.reserves);
            pal.penalties = Merger.merge(pal.penalties, templatePal.penalties);

            AdSetting adSetting = Merger.mergeOverride(pal.slotK, templatePal.slotK);

            // After mergeOverride, a non-blank template slotK value is written over the merged
            // value, so the template text takes precedence for this slot.
            if (!ConsentPrefsUtil.isBlank(templatePal.slotK.value)) {
                adSetting.value = templatePal.slotK.value;
            }
            pal.published = templatePal.published;

            pal.slotK = adSetting;
            pal.slotJ = Merger.mergeOverride(pal.slotJ, templatePal.slotJ);
            pal.ledger = Merger.merge(pal.ledger, templatePal.ledger);

            String cm = pal.publisher;
            String cn = templatePal.publisher;

            if (ConsentPrefsUtil.isBlank(cm)) {
                cm = cn;
            }
            if (cm != null && !ConsentPrefsUtil.isBlank(cm)) {
                pal.publisher = cm;

            }


            String do1 = pal.isbn;
            String do2 = templatePal.isbn;

            if (ConsentPrefsUtil.isBlank(do1)) {
                do1 = do2;
            }
            if (do1 != null && !ConsentPrefsUtil.isBlank(do1)) {
                pal.isbn = do1;

            }


            String ia = pal.author;
            String ib = templatePal.author;

            if (ConsentPrefsUtil.isBlank(ia)) {
                ia = ib;
            }
            if (ia != null && !ConsentPrefsUtil.isBlank(ia)) {
                pal.author = ia;

            }


        }
        return pal;
    }

    /**
     * Builds a Group for the custom preferences UI. Consent text comes from two strings stored in
     * store.storage; flags and styles come from configParser.getAdConfig(). The custom preference
     * array is first assembled into customConsentResponse, and then every Group field is read from
     * that object or from the ad config.
     */
    public final Group loadGroup(ConsentStore store, int apiLevel) throws JSONException {

        String dwString = StringDecoder.decode("5UFx");
        String rttiLog = StringDecoder.decode("5UFZ");
        String au = StringDecoder.decode("5UFy");

        String customGroupString = StringDecoder.decode("5UFe");
        JSONObject customDoc1 = configParser.getAdConfig();
        // Both strings default to the same decoded value when unset, so an absent store entry is
        // parsed like any stored text.
        String customStore = store.storage.getPrefs().getString(StringDecoder.decode("5UF2"), StringDecoder.decode("5UFn"));
        String customStore2 = store.storage.getPrefs().getString(StringDecoder.decode("5UFQ"), StringDecoder.decode("5UFn"));
        // combines the stored consent data with the custom preferences data

        JSONObject customConsentResponse = new JSONObject();
        JSONArray customGroupArray = null;
        JSONArray jsonArray = new JSONArray();
        // If the first parse fails, customConsentResponse stays the empty object created above. If
        // a later step fails, it keeps the parsed first string without the assembled array. Either
        // way the error is only logged.
        try {
            customConsentResponse = new JSONObject(customStore);
            JSONObject preferenceCenterObj = customConsentResponse.optJSONObject(customGroupString);
            // The label defaults to "topics" when the preference center object lacks the key.
            String groupLabel = preferenceCenterObj.optString("topicsLabel", "topics");
            JSONObject jsonObject3 = new JSONObject(customStore2);
            // Runs once per key of the second object, passing index i. jsonArray is appended to in
            // place and later stored, while customGroupArray carries each call's return value into
            // the next. An empty object stores an empty array.
            for (int i = 0; i < jsonObject3.length(); i++) {
                customGroupArray = store.appendCustomPreferences(jsonArray, groupLabel, jsonObject3, customGroupArray, i);
                Logger2.log(au, Log.DEBUG, "UCP purpose array :" + jsonArray);
            }
            // The array is put only after the loop finishes, so the children list below exists
            // exactly when this try block completed.
            customConsentResponse.put(rttiLog, jsonArray);
            Logger2.log(au, Log.DEBUG, "UCP Object :" + customConsentResponse);
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5UF9")), au, Log.ERROR);
        }


        Group mojo = new Group();


        if (customConsentResponse.has(customGroupString)) {
            JSONObject jsonObject3 = customConsentResponse.getJSONObject(customGroupString);

            if (jsonObject3.has(StringDecoder.decode("5UF3"))) {

                mojo.title = jsonObject3.getString(StringDecoder.decode("5UF3"));

            }


            // The subtitle gets a decoded default when the stored value is blank or missing.
            String subhead = jsonObject3.optString(StringDecoder.decode("5UFq"), StringDecoder.decode("5UFn"));

            if (ConsentPrefsUtil.isBlank(subhead)) {
                mojo.subtitle = StringDecoder.decode("5UFX");

            } else {
                mojo.subtitle = subhead;
            }

            String purposes = StringDecoder.decode("5UFr");


            // description changes only when its key exists. A blank stored value is replaced by a
            // decoded default, and a missing key leaves the Group default.
            if (jsonObject3.has(purposes)) {
                if (ConsentPrefsUtil.isBlank(jsonObject3.getString(purposes))) {
                    mojo.description = StringDecoder.decode("5UF0");
                } else {
                    mojo.description = jsonObject3.getString(purposes);
                }


            }
        }

        if (customDoc1.has(customGroupString)) {

            JSONObject jsonObject = customDoc1.getJSONObject(customGroupString);

            String layout1 = StringDecoder.decode("5UFD");

            if (jsonObject.has(layout1)) {
                // getBoolean throws JSONException if the value is neither a boolean nor a
                // "true"/"false" string, ending the method.
                mojo.enabled = jsonObject.getBoolean(layout1);

            }

        }


        // getJSONObject throws when the ad config lacks this object, so the method requires it
        // even when no custom preferences are stored.
        JSONObject topicSlot = customDoc1.getJSONObject(StringDecoder.decode("5UFE"));
        String privacyString = StringDecoder.decode("5UFY");

        // The style comes from the ad config through StyleParser. Stored text, when present, then
        // overrides value and type. outputs below follows the same steps with another name.
        AdSetting aa = StyleParser.parseNamedStyle(apiLevel, privacyString, topicSlot);

        if (customConsentResponse.has(privacyString)) {
            JSONObject jsonObject = customConsentResponse.getJSONObject(privacyString);

            if (jsonObject.has(StringDecoder.decode("5UFK"))) {
                aa.value = jsonObject.getString(StringDecoder.decode("5UFK"));
            }

            if (jsonObject.has(StringDecoder.decode("5UF3"))) {
                aa.type = jsonObject.getString(StringDecoder.decode("5UF3"));


            }
        }

        mojo.inputs = aa;


        String nexusString = StringDecoder.decode("5UFo");
        aa = StyleParser.parseNamedStyle(apiLevel, nexusString, topicSlot);

        if (customConsentResponse.has(nexusString)) {
            JSONObject jsonObject = customConsentResponse.getJSONObject(nexusString);

            if (jsonObject.has(StringDecoder.decode("5UFK"))) {
                aa.value = jsonObject.getString(StringDecoder.decode("5UFK"));

            }

            if (jsonObject.has(StringDecoder.decode("5UF3"))) {
                aa.type = jsonObject.getString(StringDecoder.decode("5UF3"));


            }
        }

        mojo.outputs = aa;


        String dragonflyString = StringDecoder.decode("5UFt");
        String listLogTag = StringDecoder.decode("5UF1");

        // The list config is built only when the response has the section. Styles from the ad
        // config win, and otherwise url, label and targeting are read from the response object.
        if (customConsentResponse.has(dragonflyString)) {
            JSONObject jsonObject = customConsentResponse.getJSONObject(dragonflyString);
            JSONObject listStyleObject = null;

            if (customDoc1.has(dragonflyString)) {
                JSONObject jsonObject2 = customDoc1.getJSONObject(dragonflyString);
                String listString = StringDecoder.decode("5UFL");
                if (jsonObject2.has(listString)) {
                    listStyleObject = jsonObject2.getJSONObject(listString);
                }
            }

            String custDragonflyString = StringDecoder.decode("5UFa");
            if (jsonObject.has(custDragonflyString)) {

                JSONObject jsonObject1 = jsonObject.getJSONObject(custDragonflyString);
                AdSlot oyeah;

                if (listStyleObject != null) {
                    oyeah = StyleParser.parseColors(apiLevel, listStyleObject);
                } else {

                    oyeah = new AdSlot();
                    // A JSONException in this manual build is logged and leaves a partly filled
                    // AdSlot, which is still stored.
                    try {

                        if (jsonObject1.has(dwString)) {
                            oyeah.url = jsonObject1.getString(dwString);

                        }

                        if (jsonObject1.has(StringDecoder.decode("5UFK"))) {
                            oyeah.label = jsonObject1.getString(StringDecoder.decode("5UFK"));

                        }

                        oyeah.targeting = StyleParser.parseMeta(jsonObject1);

                    } catch (JSONException e) {
                        ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5UFg")), listLogTag, Log.ERROR);

                    }


                }
                // The response label is applied after either branch, so it also overrides a label
                // produced by parseColors.
                if (jsonObject1.has(StringDecoder.decode("5UFK"))) {
                    oyeah.label = jsonObject1.getString(StringDecoder.decode("5UFK"));

                }

                mojo.config = oyeah;
            }


        }
        if (customConsentResponse.has(rttiLog)) {

            JSONArray jsonArray1 = customConsentResponse.getJSONArray(rttiLog);

            ArrayList<ConsentRecord> list = new ArrayList<>();

            // Each array element is parsed on its own. A failure in any of the three parsers logs
            // the error and skips that record, because add runs only after all three succeed.
            for (int i = 0; i < jsonArray1.length(); i++) {
                ConsentRecord record = new ConsentRecord();
                try {
                    JSONObject jsonObject = jsonArray1.getJSONObject(i);


                    ResponseParser.parseFields(record, jsonObject);

                    ResponseParser.parseGroups(record, jsonObject);

                    ResponseParser.parseItems(record, jsonObject);

                    list.add(record);
                } catch (JSONException e) {
                    ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5UFU")), listLogTag, Log.ERROR);
                }
            }
            // header is set only when the response has the array key. Otherwise the fresh
            // Group keeps its default.
            mojo.children = list;
            Logger2.log(listLogTag, Log.DEBUG, StringDecoder.decode("5UFd") + mojo.children);
        }

        return mojo;
    }


    /**
     * Builds an Address from the stored settings section and a template from the ad config, then
     * merges them like loadBannerConfig. It never returns null, because the template Address is
     * used when no stored section exists.
     */
    public final Address loadGroupConfig() throws JSONException {
        Address group = null;
        JSONObject adGroupObject = jsonParser.getSettings();
        if (adGroupObject != null && adGroupObject.has(StringDecoder.decode("5UFh"))) {
            adGroupObject = adGroupObject.getJSONObject(StringDecoder.decode("5UFh"));
        } else {
            adGroupObject = null;
        }

        if (adGroupObject != null) {
            group = new Address();
            if (adGroupObject.has(StringDecoder.decode("5UFu"))) {
                group.id = adGroupObject.getString(StringDecoder.decode("5UFu"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UF8"))) {
                group.city = adGroupObject.getString(StringDecoder.decode("5UF8"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFO"))) {
                group.zip = adGroupObject.getString(StringDecoder.decode("5UFO"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFA"))) {
                group.region = adGroupObject.getString(StringDecoder.decode("5UFA"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFm"))) {
                // tags, notes, authors and history are written through without creating them, so a
                // new Address must already hold non-null instances of these.
                group.tags.value = adGroupObject.getString(StringDecoder.decode("5UFm"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFW"))) {
                group.notes.value = adGroupObject.getString(StringDecoder.decode("5UFw"));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFJ"))) {
                JSONObject links = adGroupObject.getJSONObject(StringDecoder.decode("5UFb"));

                if (links.has(StringDecoder.decode("5UFV"))) {
                    JSONObject y = links.getJSONObject(StringDecoder.decode("5UFV"));
                    // links and images are both built from this one object by separate parseBlock
                    // calls.
                    group.links = SettingsStore.parseBlock(y);

                    group.images = SettingsStore.parseBlock(y);
                }

                if (links.has(StringDecoder.decode("5UFH"))) {
                    group.files = SettingsStore.parseBlock(links.getJSONObject(StringDecoder.decode("5UFH")));
                }
            }

            if (adGroupObject.has(StringDecoder.decode("5UFk"))) {
                group.comments = SettingsStore.parseBlock(adGroupObject.getJSONObject(StringDecoder.decode("5UFI")));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFj"))) {
                group.authors.profile = SettingsStore.parseBlock(adGroupObject.getJSONObject(StringDecoder.decode("5UFz")));
            }

            if (adGroupObject.has(StringDecoder.decode("5UFT"))) {
                group.history.value = SettingsStore.parseBlock(adGroupObject.getJSONObject(StringDecoder.decode("5UF7"))).value;
            }

            if (adGroupObject.has(StringDecoder.decode("5UFc"))) {
                JSONObject r = adGroupObject.getJSONObject(StringDecoder.decode("5UFc"));

                if (r.has(StringDecoder.decode("5UFi"))) {
                    group.reviewers = SettingsStore.parseLayout(r.getJSONObject(StringDecoder.decode("5UFB")));
                }

                if (r.has(StringDecoder.decode("5UFs"))) {
                    group.editors = SettingsStore.parseLayout(r.getJSONObject(StringDecoder.decode("5UFl")));
                }

                if (r.has(StringDecoder.decode("5UFN"))) {
                    group.hist = SettingsStore.parseLayout(r.getJSONObject(StringDecoder.decode("5UF6")));
                }
            }
        }

        Address groupAdConfig = new Address();
        JSONObject adConfig = configParser.getAdConfig();
        // mode picks between each text's primary and alternate keys below.
        int mode = configParser.mode;
        if (adConfig.has(StringDecoder.decode("5UFS"))) {
            JSONObject textObject = adConfig.getJSONObject(StringDecoder.decode("5UFS"));
            String id = textObject.optString(StringDecoder.decode("5UFu"));
            String altId = textObject.optString(StringDecoder.decode("5UFP"));
            String fallbackText = StringDecoder.decode("5UM4");
            // mode 11 reads the alternate keys
            if (mode == 11) {
                // Example: with mode 11, id "A" and a blank alternate, the result is the fallback
                // text. With any other mode, the same input gives "A", and a blank id gives the
                // fallback.
                if (!ConsentPrefsUtil.isBlank(altId)) {
                    id = altId;
                } else {
                    id = fallbackText;
                }
            } else if (ConsentPrefsUtil.isBlank(id)) {
                id = fallbackText;
            }
            groupAdConfig.id = id;
            String zip = textObject.optString(StringDecoder.decode("5UM5"));
            String altZip = textObject.optString(StringDecoder.decode("5UMR"));
            if (mode == 11) {
                if (!ConsentPrefsUtil.isBlank(altZip)) {
                    zip = altZip;
                } else {
                    zip = fallbackText;
                }
            } else if (ConsentPrefsUtil.isBlank(zip)) {
                zip = fallbackText;
            }
            groupAdConfig.zip = zip;
            // region reuses fallbackText as its holder, so it becomes the chosen non-blank value
            // or the fallback text. After this the variable no longer holds the fallback.
            String region = textObject.optString(StringDecoder.decode("5UMf"));
            String altRegion = textObject.optString(StringDecoder.decode("5UMG"));
            if (mode == 11) {
                if (!ConsentPrefsUtil.isBlank(altRegion)) {
                    fallbackText = altRegion;
                }
            } else if (!ConsentPrefsUtil.isBlank(region)) {
                fallbackText = region;
            }
            groupAdConfig.region = fallbackText;
        }
        String sectionKey = StringDecoder.decode("5UMC");
        String styleKey = StringDecoder.decode("5UMv");
        String altTextKey = StringDecoder.decode("5UMF");
        String textKey = StringDecoder.decode("5UMM");
        String linkSectionKey = StringDecoder.decode("5UMp");
        String linkStyleKey = StringDecoder.decode("5UMx");
        // Links start from the section's built setting. A non-blank style string under the link
        // section then overwrites targeting.family, and images below are built without this
        // override.
        if (adConfig.has(sectionKey)) {
            AdSetting linkSetting = AdConfigParser.buildSetting(adConfig.getJSONObject(sectionKey), configParser.mode, textKey, altTextKey, styleKey);
            if (adConfig.has(linkSectionKey)) {
                JSONObject linkSection = adConfig.getJSONObject(linkSectionKey);
                if (linkSection.has(StringDecoder.decode("5UFV"))) {
                    JSONObject linkObject = linkSection.getJSONObject(StringDecoder.decode("5UFV"));
                    if (linkObject.has(linkStyleKey)) {
                        String styleValue = linkObject.getString(linkStyleKey);
                        if (!ConsentPrefsUtil.isBlank(styleValue)) {
                            // targeting is changed in place, so buildSetting must return a setting
                            // with non-null targeting for a non-blank style.
                            TextStyle targeting = linkSetting.targeting;
                            targeting.family = styleValue;
                            linkSetting.targeting = targeting;
                        }
                    }
                }
            }
            groupAdConfig.links = linkSetting;
        }
        if (adConfig.has(sectionKey)) {
            JSONObject sectionObject = adConfig.getJSONObject(sectionKey);
            // images gets its own buildSetting call, so it does not receive the link style
            // override. history.value comes from buildDefaultSetting on the same section.
            groupAdConfig.images = AdConfigParser.buildSetting(sectionObject, configParser.mode, textKey, altTextKey, styleKey);
            groupAdConfig.history.value = AdConfigParser.buildDefaultSetting(configParser.mode, sectionObject).value;
        }
        if (adConfig.has(linkSectionKey)) {
            JSONObject linkSection = adConfig.getJSONObject(linkSectionKey);
            if (linkSection.has(StringDecoder.decode("5UFH"))) {
                JSONObject fileObject = linkSection.getJSONObject(StringDecoder.decode("5UFH"));
                int fileMode = configParser.mode;
                String fileTextKey = StringDecoder.decode("5UMZ");
                String fileAltTextKey = StringDecoder.decode("5UMy");
                // files, comments and authors are three separate builds with identical arguments.
                // notes.value reuses the name of files.
                AdSetting files = AdConfigParser.buildSetting(fileObject, fileMode, fileTextKey, fileAltTextKey, linkStyleKey);
                AdSetting comments = AdConfigParser.buildSetting(fileObject, configParser.mode, fileTextKey, fileAltTextKey, linkStyleKey);
                AdSetting authors = AdConfigParser.buildSetting(fileObject, configParser.mode, fileTextKey, fileAltTextKey, linkStyleKey);
                groupAdConfig.files = files;
                groupAdConfig.comments = comments;
                groupAdConfig.authors.profile = authors;
                groupAdConfig.notes.value = files.name;
            }
        }
        if (adConfig.has(StringDecoder.decode("5UFc"))) {
            JSONObject nodeSection = adConfig.getJSONObject(StringDecoder.decode("5UFc"));
            if (nodeSection.has(StringDecoder.decode("5UMe"))) {
                JSONObject nodeObject = nodeSection.getJSONObject(StringDecoder.decode("5UM2"));
                // editors, reviewers and hist are built by three separate buildNode calls on the
                // same object, all with false.
                Node editors = AdConfigParser.buildNode(configParser.mode, nodeObject, false);
                Node reviewers = AdConfigParser.buildNode(configParser.mode, nodeObject, false);
                Node hist = AdConfigParser.buildNode(configParser.mode, nodeObject, false);
                groupAdConfig.editors = editors;
                groupAdConfig.reviewers = reviewers;
                groupAdConfig.hist = hist;
            }
        }

        Tag2 prefs = jsonParser.getPrefs();
        String h;
        String i;
        // With no stored section, a non-blank prefs.text names the reviewers profile. The editors
        // profile is named as well and also assigned to hist, so hist and editors then share one
        // AdSetting.
        if (group == null) {
            if (prefs != null && !ConsentPrefsUtil.isBlank(prefs.text)) {
                h = prefs.text;
                Node reviewers = groupAdConfig.reviewers;
                AdSetting profile = reviewers.profile;

                profile.name = h;
                reviewers.profile = profile;
                groupAdConfig.reviewers = reviewers;

                Node editors = groupAdConfig.editors;
                AdSetting editorProfile = editors.profile;
                editors.profile = editorProfile;
                groupAdConfig.editors = editors;

                Node hist = groupAdConfig.hist;
                editorProfile.name = h;
                hist.profile = editorProfile;
                groupAdConfig.hist = hist;
            }
            group = groupAdConfig;
        } else {
            // id, notes.value, zip and region keep the stored value unless isBlank holds for it. A
            // template value replaces it only when that value is not blank.
            h = group.id;
            i = groupAdConfig.id;

            if (ConsentPrefsUtil.isBlank(h)) {
                h = i;
            }

            if (h != null && !ConsentPrefsUtil.isBlank(h)) {
                group.id = h;
            }


            String q = group.notes.value;
            String qq = groupAdConfig.notes.value;

            if (ConsentPrefsUtil.isBlank(q)) {
                q = qq;
            }

            if (q != null && !ConsentPrefsUtil.isBlank(q)) {
                group.notes.value = q;
            }

            String w = group.zip;
            String ww = groupAdConfig.zip;

            if (ConsentPrefsUtil.isBlank(w)) {
                w = ww;
            }

            if (w != null && !ConsentPrefsUtil.isBlank(w)) {
                group.zip = w;
            }


            String j = group.region;
            String k = groupAdConfig.region;

            if (ConsentPrefsUtil.isBlank(j)) {
                j = k;
            }

            if (j != null && !ConsentPrefsUtil.isBlank(j)) {
                group.region = j;
            }


            // Setting fields use mergeMissing, and the three nodes use merge with prefs, the same
            // split as in loadBannerConfig.
            group.links = Merger.mergeMissing(group.links, groupAdConfig.links);
            group.images = Merger.mergeMissing(group.images, groupAdConfig.images);
            group.files = Merger.mergeMissing(group.files, groupAdConfig.files);
            group.comments = Merger.mergeMissing(group.comments, groupAdConfig.comments);

            group.reviewers = Merger.merge(group.reviewers, groupAdConfig.reviewers, prefs);
            group.editors = Merger.merge(group.editors, groupAdConfig.editors, prefs);
            group.hist = Merger.merge(group.hist, groupAdConfig.hist, prefs);
        }
        return group;
    }

    /**
     * Builds a Card from the main settings section, plus one field from a tip section, and a
     * template from the ad config, then returns Merger.merge(card, templateCard). card is null
     * when the main section is missing. Any Throwable, including JSONException, is rethrown
     * unchanged through sneakyThrow, so the method declares no checked exception.
     */
    public final Card loadSdkConfig(int apiLevel) {
        try {
            Card card = null;
            JSONObject sdkConfigObject3 = jsonParser.getSettings();
            if (sdkConfigObject3 != null && sdkConfigObject3.has(StringDecoder.decode("5UMn"))) {
                sdkConfigObject3 = sdkConfigObject3.getJSONObject(StringDecoder.decode("5UMn"));
            } else {
                sdkConfigObject3 = null;
            }

            JSONObject tipObject = jsonParser.getSettings();
            if (tipObject != null && tipObject.has(StringDecoder.decode("5UMQ"))) {
                tipObject = tipObject.getJSONObject(StringDecoder.decode("5UMQ"));
            } else {
                tipObject = null;
            }

            // These key names serve both the stored section and the ad config template, so
            // renaming one changes both reads.
            String listStyle = StringDecoder.decode("5UM9"),
                    titleStyle = StringDecoder.decode("5UM3"),
                    promoStyle = StringDecoder.decode("5UMq"),
                    displayStyle = StringDecoder.decode("5UMX"),
                    contentStyle = StringDecoder.decode("5UMr");

            String itemsStyle = StringDecoder.decode("5UM0");


            if (sdkConfigObject3 != null) {
                card = new Card();

                if (sdkConfigObject3.has(titleStyle)) {
                    card.headline = sdkConfigObject3.getString(titleStyle);
                }

                if (sdkConfigObject3.has(listStyle)) {
                    card.subhead = sdkConfigObject3.getString(listStyle);
                }

                if (sdkConfigObject3.has(StringDecoder.decode("5UMD")))
                    card.caption = sdkConfigObject3.getString(StringDecoder.decode("5UMD"));

                if (sdkConfigObject3.has(StringDecoder.decode("5UME")))
                    card.footer = sdkConfigObject3.getString(StringDecoder.decode("5UME"));

                if (sdkConfigObject3.has(displayStyle)) {
                    card.panel = SettingsStore.parseItem(sdkConfigObject3.getJSONObject(displayStyle));
                }

                if (sdkConfigObject3.has(itemsStyle)) {
                    JSONObject items = sdkConfigObject3.getJSONObject(itemsStyle);

                    if (items.has(StringDecoder.decode("5UMY"))) {
                        card.lineA = SettingsStore.parseBlock(items.getJSONObject(StringDecoder.decode("5UMY")));
                    }

                    if (items.has(contentStyle)) {
                        card.lineB = SettingsStore.parseBlock(items.getJSONObject(contentStyle));
                    }

                }

                // The tip section is consulted only inside this block, so its lineC is ignored
                // when the main section is missing.
                if (tipObject != null) {
                    if (tipObject.has(StringDecoder.decode("5UMK"))) {
                        card.lineC = SettingsStore.parseBlock(tipObject.getJSONObject(StringDecoder.decode("5UMK")));
                    }
                }


                if (sdkConfigObject3.has(StringDecoder.decode("5UMo"))) {
                    JSONObject extras = sdkConfigObject3.getJSONObject(StringDecoder.decode("5UMo"));

                    if (extras.has(StringDecoder.decode("5UMt")))
                        card.tagline = extras.getString(StringDecoder.decode("5UMt"));

                    if (extras.has(StringDecoder.decode("5UM1")))
                        card.sidebar = SettingsStore.parseBlock(extras.getJSONObject(StringDecoder.decode("5UML")));


                    if (extras.has(StringDecoder.decode("5UMa")))
                        card.banner = SettingsStore.parseBlock(extras.getJSONObject(StringDecoder.decode("5UMg")));


                    if (extras.has(promoStyle)) {
                        JSONObject awards = extras.getJSONObject(promoStyle);

                        if (awards.has(StringDecoder.decode("5UMU"))) {
                            card.badge = awards.getString(StringDecoder.decode("5UMd"));
                        }
                        if (awards.has(StringDecoder.decode("5UMh"))) {
                            card.popup = SettingsStore.parseBase(awards.getJSONObject(StringDecoder.decode("5UMu")));
                        }
                    }
                }

            }

            JSONObject templateSdkObject = null;


            Card templateCard = new Card();
            JSONObject adConfig = configParser.getAdConfig();
            String templateKey = StringDecoder.decode("5UMH");
            if (adConfig.has(templateKey)) {
                templateSdkObject = adConfig.getJSONObject(templateKey);
            }
            String headerKey = StringDecoder.decode("5UMc");
            if (adConfig.has(headerKey)) {
                JSONObject headerObject = adConfig.getJSONObject(headerKey);
                // Template texts come from FallbackText.pickOrDefault with apiLevel as the middle
                // argument. The vendor loader passes configParser.mode there instead.
                templateCard.headline = FallbackText.pickOrDefault(headerObject.optString(titleStyle), apiLevel, headerObject.optString(StringDecoder.decode("5UMV")));
                templateCard.subhead = FallbackText.pickOrDefault(headerObject.optString(listStyle), apiLevel, headerObject.optString(StringDecoder.decode("5UM8")));
            }
            if (adConfig.has(itemsStyle)) {
                JSONObject itemsObject = adConfig.getJSONObject(itemsStyle);
                if (itemsObject.has(contentStyle)) {
                    JSONObject contentObject = itemsObject.getJSONObject(contentStyle);
                    String altTextKey = StringDecoder.decode("5UMO");
                    String styleKey = StringDecoder.decode("5UMA");
                    templateCard.lineB = AdConfigParser.buildSetting(contentObject, apiLevel, StringDecoder.decode("5UMm"), altTextKey, styleKey);
                }
            }
            String footerKey = StringDecoder.decode("5UMW");
            if (adConfig.has(footerKey)) {
                JSONObject footerObject = adConfig.getJSONObject(footerKey);
                String styleKey = StringDecoder.decode("5UMw");
                String textKey = StringDecoder.decode("5UMJ");
                String altTextKey = StringDecoder.decode("5UMb");
                // One footerSetting instance is assigned to lineA, sidebar and banner, and one
                // text to badge and tagline, so changing one field after loading changes the
                // others.
                AdSetting footerSetting = AdConfigParser.buildSetting(footerObject, apiLevel, textKey, altTextKey, styleKey);
                templateCard.lineA = footerSetting;
                String footerText = templateCard.badge = FallbackText.pickOrDefault(footerObject.optString(textKey), apiLevel, footerObject.optString(altTextKey));
                templateCard.sidebar = footerSetting;
                templateCard.tagline = footerText;
                templateCard.banner = footerSetting;
            }
            if (adConfig.has(promoStyle)) {
                JSONObject promoObject = adConfig.getJSONObject(promoStyle);
                String popupKey = StringDecoder.decode("5UMk");
                if (promoObject.has(popupKey)) {
                    templateCard.popup = StyleParser.parseColors(apiLevel, promoObject.getJSONObject(popupKey));
                }
            }
            // caption, footer, panel and lineC are built only when the template section itself has
            // a header object. lineC is built from the top-level footer object.
            if (templateSdkObject != null && templateSdkObject.has(headerKey)) {
                JSONObject templateHeader = templateSdkObject.getJSONObject(headerKey);
                if (templateHeader != null) {
                    String captionKey = StringDecoder.decode("5UMI");
                    if (templateHeader.has(captionKey)) {
                        JSONObject captionObject = templateHeader.getJSONObject(captionKey);
                        templateCard.footer = FallbackText.pickOrDefault(captionObject.optString(StringDecoder.decode("5UMj")), apiLevel,
                                captionObject.optString(StringDecoder.decode("5UMz")));
                        templateCard.caption = FallbackText.pickOrDefault(captionObject.optString(StringDecoder.decode("5UMT")), apiLevel,
                                captionObject.optString(StringDecoder.decode("5UM7")));
                    }
                }
                if (templateHeader != null && templateHeader.has(displayStyle)) {
                    templateCard.panel = AdConfigParser.buildSection(apiLevel, templateHeader.getJSONObject(displayStyle));
                }
                if (adConfig.has(footerKey)) {
                    templateCard.lineC = AdConfigParser.buildSecondarySetting(apiLevel, adConfig.getJSONObject(footerKey));
                }
            }

            return Merger.merge(card, templateCard);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an SdkConfig from one settings section and a template from
     * configParser.buildAdCreative(apiLevel), with a video Holder read from a second section. It
     * returns Merger.merge(storedConfig, template), and any Throwable is rethrown unchanged
     * through sneakyThrow.
     */
    public final SdkConfig loadCookieConfig(int apiLevel) {
        try {
            JSONObject videoSection = null;
            Holder videoConfig = null;

            SdkConfig storedConfig = null;
            SdkConfig configWithVideo = null;

            JSONObject cookieSection = jsonParser.getSettings();

            if (cookieSection != null && cookieSection.has(StringDecoder.decode("5UMi"))) {

                cookieSection = cookieSection.getJSONObject(StringDecoder.decode("5UMi"));
            } else {
                cookieSection = null;
            }


            if (cookieSection != null) {

                storedConfig = new SdkConfig();

                if (cookieSection.has(StringDecoder.decode("5UMB")))
                    storedConfig.appName = cookieSection.getString(StringDecoder.decode("5UMB"));

                if (cookieSection.has(StringDecoder.decode("5UMs")))
                    storedConfig.bundleId = cookieSection.getString(StringDecoder.decode("5UMs"));

                if (cookieSection.has(StringDecoder.decode("5UMl")))
                    storedConfig.osVersion = cookieSection.getString(StringDecoder.decode("5UMl"));

                if (cookieSection.has(StringDecoder.decode("5UMN")))
                    storedConfig.deviceModel = cookieSection.getString(StringDecoder.decode("5UMN"));


                if (cookieSection.has(StringDecoder.decode("5UM6")))
                    storedConfig.language = cookieSection.getString(StringDecoder.decode("5UM6"));

                if (cookieSection.has(StringDecoder.decode("5UMS")))
                    storedConfig.packageName = cookieSection.getString(StringDecoder.decode("5UMS"));

                if (cookieSection.has(StringDecoder.decode("5UMP")))
                    storedConfig.versionName = cookieSection.getString(StringDecoder.decode("5UMP"));

                if (cookieSection.has(StringDecoder.decode("5Up4")))
                    storedConfig.sdkVersion = cookieSection.getString(StringDecoder.decode("5Up4"));

                if (cookieSection.has(StringDecoder.decode("5Up5")))
                    storedConfig.country = cookieSection.getString(StringDecoder.decode("5Up5"));


                // bidConfig uses parseItem, the ad blocks use parseBlock and the two timezone
                // slots use parseBase, matching the parsers used for these shapes elsewhere in
                // this class.
                if (cookieSection.has(StringDecoder.decode("5UpR")))
                    storedConfig.bidConfig = SettingsStore.parseItem(cookieSection.getJSONObject(StringDecoder.decode("5UpR")));

                if (cookieSection.has(StringDecoder.decode("5Upf")))
                    storedConfig.bannerAd = SettingsStore.parseBlock(cookieSection.getJSONObject(StringDecoder.decode("5Upf")));


                if (cookieSection.has(StringDecoder.decode("5UpG")))
                    storedConfig.interstitialAd = SettingsStore.parseBlock(cookieSection.getJSONObject(StringDecoder.decode("5UpG")));


                if (cookieSection.has(StringDecoder.decode("5UpC")))
                    storedConfig.rewardedAd = SettingsStore.parseBlock(cookieSection.getJSONObject(StringDecoder.decode("5UpC")));


                if (cookieSection.has(StringDecoder.decode("5Upv")))
                    storedConfig.nativeAd = SettingsStore.parseBlock(cookieSection.getJSONObject(StringDecoder.decode("5Upv")));


                if (cookieSection.has(StringDecoder.decode("5UpF"))) {
                    JSONObject timezone = cookieSection.getJSONObject(StringDecoder.decode("5UpF"));

                    if (timezone.has(StringDecoder.decode("5UpM")))
                        storedConfig.timezone = timezone.getString(StringDecoder.decode("5UpM"));


                    if (timezone.has(StringDecoder.decode("5Upp")))
                        storedConfig.bannerSlot = SettingsStore.parseBase(timezone.getJSONObject(StringDecoder.decode("5Upp")));


                    if (timezone.has(StringDecoder.decode("5Upx")))
                        storedConfig.interstitialSlot = SettingsStore.parseBase(timezone.getJSONObject(StringDecoder.decode("5Upx")));

                }
            }

            // The video section is read from a fresh getSettings() call and is independent of the
            // cookie section, so it can exist without it.
            videoSection = jsonParser.getSettings();
            if (videoSection != null && videoSection.has(StringDecoder.decode("5UpZ"))) {

                videoSection = videoSection.getJSONObject(StringDecoder.decode("5UpZ"));

            } else {
                videoSection = null;
            }

            if (videoSection != null) {
                videoConfig = new Holder();

                AdSetting videoSetting = new AdSetting();


                // targeting is parsed from the whole video section, and name only when its key is
                // present.
                videoSetting.targeting = SettingsStore.parseInfo(videoSection);
                if (videoSection.has(StringDecoder.decode("5Upy")))
                    videoSetting.name = videoSection.getString(StringDecoder.decode("5Upy"));

                videoConfig.cache = videoSetting;
            }
            // The video config is attached to the stored config when there is one, else to the
            // template, which merge returns as it is when there is no stored config.
            SdkConfig template = configParser.buildAdCreative(apiLevel);
            if (videoConfig != null) {
                if (storedConfig == null) {
                    configWithVideo = template;

                } else {
                    configWithVideo = storedConfig;
                }

                configWithVideo.videoConfig = videoConfig;
            }

            return Merger.merge(storedConfig, template);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Builds a Contact from the stored settings section and a template from the ad config, using
     * configParser.mode for text selection. It never returns null, because the template is used
     * when no stored section exists.
     */
    public final Contact loadVendorConfig() throws JSONException {
        Contact contact = null;
        JSONObject u = jsonParser.getSettings();
        if (u != null && u.has(StringDecoder.decode("5Upe"))) {
            u = u.getJSONObject(StringDecoder.decode("5Upe"));
        } else {
            u = null;
        }
        // These four keys are shared by the stored section and the ad config template reads below.
        String w = StringDecoder.decode("5Up2"),
                username = StringDecoder.decode("5Upn"),
                hobbies = StringDecoder.decode("5UpQ"),
                container = StringDecoder.decode("5Up9");

        if (u != null) {
            contact = new Contact();

            if (u.has(username)) {
                contact.alias = u.getString(username);
            }

            if (u.has(StringDecoder.decode("5Up3"))) {
                contact.firstName = u.getString(StringDecoder.decode("5Up3"));
            }

            if (u.has(StringDecoder.decode("5Upq"))) {
                contact.lastName = u.getString(StringDecoder.decode("5Upq"));
            }

            if (u.has(StringDecoder.decode("5UpX"))) {
                contact.email = u.getString(StringDecoder.decode("5UpX"));
            }

            if (u.has(StringDecoder.decode("5Upr"))) {
                contact.phone = u.getString(StringDecoder.decode("5Upr"));
            }

            if (u.has(container)) {
                contact.hobbies = SettingsStore.parseBlock(u.getJSONObject(container));
            }


            if (u.has(StringDecoder.decode("5Up0"))) {
                JSONObject r = u.getJSONObject(StringDecoder.decode("5Up0"));

                if (r.has(container)) {
                    contact.skills = SettingsStore.parseBlock(r.getJSONObject(container));
                }

                if (r.has(hobbies)) {
                    contact.languages = SettingsStore.parseBlock(r.getJSONObject(hobbies));
                }
            }

            if (u.has(StringDecoder.decode("5UpD"))) {
                contact.certs = SettingsStore.parseBlock(u.getJSONObject(StringDecoder.decode("5UpD")));
            }

            if (u.has(StringDecoder.decode("5UpE")))
                contact.awards = SettingsStore.parseBlock(u.getJSONObject(StringDecoder.decode("5UpE")));


            if (u.has(w)) {


                JSONObject r = u.getJSONObject(w);


                if (r.has(StringDecoder.decode("5UpY")))
                    contact.history = SettingsStore.parseLayout(r.getJSONObject(StringDecoder.decode("5UpY")));

            }
        }

        JSONObject containerStyle = null;


        Contact b = new Contact();
        JSONObject adConfig = configParser.getAdConfig();
        String headerKey = StringDecoder.decode("5UpK");
        if (adConfig.has(headerKey)) {
            JSONObject headerObject = adConfig.getJSONObject(headerKey);
            // pickOrDefault receives the primary and alternate texts with configParser.mode to
            // choose between them.
            b.alias = FallbackText.pickOrDefault(headerObject.optString(username), configParser.mode, headerObject.optString(StringDecoder.decode("5Upo")));
            String firstName = FallbackText.pickOrDefault(headerObject.optString(StringDecoder.decode("5Upt")), configParser.mode,
                    headerObject.optString(StringDecoder.decode("5Up1")));
            String lastName = FallbackText.pickOrDefault(headerObject.optString(StringDecoder.decode("5UpL")), configParser.mode,
                    headerObject.optString(StringDecoder.decode("5Upa")));
            b.firstName = firstName;
            b.lastName = lastName;
        }
        String listKey = StringDecoder.decode("5Upg");
        String styleKey = StringDecoder.decode("5UpU");
        if (adConfig.has(listKey)) {
            JSONObject listObject = adConfig.getJSONObject(listKey);
            if (listObject.has(hobbies)) {
                JSONObject itemObject = listObject.getJSONObject(hobbies);
                String textKey = StringDecoder.decode("5Upd");
                String altTextKey = StringDecoder.decode("5Uph");
                // One itemSetting is shared by languages, skills, certs and awards, and phone
                // takes the same item's text.
                AdSetting itemSetting = AdConfigParser.buildSetting(itemObject, configParser.mode, textKey, altTextKey, styleKey);
                b.languages = itemSetting;
                b.skills = itemSetting;
                b.certs = itemSetting;
                b.awards = itemSetting;
                b.phone = FallbackText.pickOrDefault(itemObject.optString(textKey), configParser.mode, itemObject.optString(altTextKey));
            }
        }
        JSONObject historyObject;
        if (adConfig.has(w)) {
            JSONObject historySection = adConfig.getJSONObject(w);
            String historyKey = StringDecoder.decode("5Upu");
            if (historySection.has(historyKey)) {
                historyObject = historySection.getJSONObject(historyKey);
            } else {
                historyObject = null;
            }
        } else {
            historyObject = null;
        }
        // history is built only when the ad config has both the section and its nested object, and
        // stays null otherwise.
        if (historyObject != null) {
            b.history = AdConfigParser.buildNode(configParser.mode, historyObject, false);
        }
        if (adConfig.has(listKey)) {
            JSONObject listObject = adConfig.getJSONObject(listKey);
            if (listObject.has(container)) {
                containerStyle = listObject.getJSONObject(container);
            }
        }
        // hobbySetting always exists. Its targeting is set only when the container style was
        // found, and its name only when the hobby section exists.
        AdSetting hobbySetting = new AdSetting();
        if (containerStyle != null) {
            hobbySetting.targeting = AdConfigParser.buildStyle(containerStyle, styleKey);
        }
        String hobbyKey = StringDecoder.decode("5UpH");
        if (adConfig.has(hobbyKey)) {
            JSONObject hobbyObject = adConfig.getJSONObject(hobbyKey);
            hobbySetting.name = FallbackText.pickOrDefault(hobbyObject.optString(StringDecoder.decode("5Upc")), configParser.mode,
                    hobbyObject.optString(StringDecoder.decode("5UpV")));
        }
        b.hobbies = hobbySetting;


        Tag2 prefs = jsonParser.getPrefs();


        // This branch dereferences b.history, which is set only when the ad config held the
        // history object.
        if (contact == null) {
            if (prefs != null && !ConsentPrefsUtil.isBlank(prefs.text)) {
                String text = prefs.text;
                Node history = b.history;
                AdSetting profile = history.profile;
                profile.name = text;
                history.profile = profile;
                b.history = history;
            }
            contact = b;
        } else {

            // alias, phone, firstName and lastName keep the stored value unless isBlank holds for
            // it. The template value replaces it only when it is not blank.
            String g = contact.alias;
            String h = b.alias;


            if (ConsentPrefsUtil.isBlank(g)) {
                g = h;
            }

            if (g != null && !ConsentPrefsUtil.isBlank(g)) {
                contact.alias = g;

            }


            String l = contact.phone;
            String l1 = b.phone;

            if (ConsentPrefsUtil.isBlank(l)) {
                l = l1;
            }

            if (l != null && !ConsentPrefsUtil.isBlank(l)) {
                contact.phone = l;

            }


            String a = contact.firstName;
            String b2 = b.firstName;

            if (ConsentPrefsUtil.isBlank(a)) {
                a = b2;
            }

            if (a != null && !ConsentPrefsUtil.isBlank(a)) {
                contact.firstName = a;

            }


            String c = contact.lastName;

            String g3 = b.lastName;


            if (ConsentPrefsUtil.isBlank(c)) {
                c = g3;
            }

            if (c != null && !ConsentPrefsUtil.isBlank(c)) {
                contact.lastName = c;

            }


            contact.hobbies = Merger.mergeMissing(contact.hobbies, b.hobbies);
            // When the list section was read, b.languages and b.skills hold the same object, so
            // either serves as the template for skills.
            contact.skills = Merger.mergeMissing(contact.skills, b.languages);
            contact.languages = Merger.mergeMissing(contact.languages, b.languages);
            contact.history = Merger.merge(contact.history, b.history, prefs);
            contact.certs = Merger.mergeMissing(contact.certs, b.certs);
            contact.awards = Merger.mergeMissing(contact.awards, b.awards);

        }
        return contact;
    }

    // rethrows checked JSON errors from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable leaves unchanged,
        // checked or not. The method never returns normally, and its RuntimeException return type
        // only lets callers write throw sneakyThrow(...) to end a method.
        throw (T) thrown;
    }
}
