package com.sdk.platform.privacy.core.status;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonPrefsWriter;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.SharedStore;

/**
 * Collects the given values, the application label and version and a system property
 * into a single JSON object and saves it to shared preferences.
 */
public final class AppInfoCollector {

    /** Collected entries. */
    public final JSONObject entries = new JSONObject();

    /** Storage whose preferences receive the saved report. */
    public final SharedStore prefs;

    /** Context used for package and application information. */
    public final Context context;

    /**
     * The storage is built here but used only by saveReport.
     */
    public AppInfoCollector(Context context) {
        this.prefs = new SharedStore(context);
        this.context = context;
    }

    /**
     * Adds the given values, the entries of {@code metaString}, the application label with its
     * version and a system property to the collected entries and puts them into {@code interests}.
     *
     * @param key        value added if not blank
     * @param id         value added if not blank
     * @param metaString JSON text whose entries are added; may be {@code null}
     * @param interests  object that receives the collected entries
     * @throws JSONException if {@code metaString} cannot be parsed or an entry cannot be put
     */
    public void fillReport(String key, String id, String metaString,
                      JSONObject interests)
            throws JSONException {
        // The entries object lives across calls, so repeated calls add to it and overwrite
        // matching names.
        String keyName = StringDecoder.decode("525");
        if (!ConsentPrefsUtil.isBlank(key))
            this.entries.put(keyName, key);
        String idName = StringDecoder.decode("52R");
        if (!ConsentPrefsUtil.isBlank(id))
            this.entries.put(idName, id);
        String tag = StringDecoder.decode("52f");
        // A parse failure throws here, after key and id are already kept in entries.
        if (!ConsentPrefsUtil.isBlank(metaString)) {
            JSONObject extra = new JSONObject(metaString);
            // Removing these names keeps the caller's data from overwriting the key and id put
            // above. If key or id was blank, the caller's value for that name is dropped too.
            if (extra.has(keyName) || extra.has(idName)) {
                // these two keys are not taken over from the caller's data
                extra.remove(keyName);
                extra.remove(idName);
            }
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                try {
                    // A failed put is logged and skipped so the remaining names are still copied.
                    this.entries.put(k, extra.get(k));
                } catch (JSONException ignored) {
                    ExceptionLogger2.logException(ignored, new StringBuilder(StringDecoder.decode("52G")), tag, 6);
                }
            }
        }
        PackageManager pm = this.context.getPackageManager();
        String appLabel = this.context.getApplicationInfo()
                .loadLabel(pm).toString()
                + StringDecoder.decode("52C");
        try {
            appLabel += pm.getPackageInfo(this.context.getPackageName(), 1).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            Logger2.log(tag, 6, StringDecoder.decode("52v")
                    + ignored.getMessage());
            appLabel += StringDecoder.decode("52F");
        }
        // A missing property is null and joins the text as "null".
        String property = System.getProperty(StringDecoder.decode("52M"));
        appLabel += StringDecoder.decode("52p") + property;
        if (!ConsentPrefsUtil.isBlank(appLabel))
            this.entries.put(StringDecoder.decode("52x"), appLabel);
        String reportKey = StringDecoder.decode("52Z");
        // The entries object itself is put, so later changes to entries also show in interests.
        interests.put(reportKey, this.entries);
        Logger2.log(tag, 4, StringDecoder.decode("52y")
                + interests.getJSONObject(reportKey));
    }


    /**
     * Saves the given object as JSON text in the application's shared preferences.
     *
     * @param interests the object to save
     */
    public void saveReport(JSONObject interests) {
        // fillReport never saves, so callers must call this after filling.
        JsonPrefsWriter.saveJsonString(interests, this.prefs.getPrefs().edit(), StringDecoder.decode("52e"));
    }
}
