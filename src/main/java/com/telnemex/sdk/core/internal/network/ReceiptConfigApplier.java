/*
 * Applies a configuration JSON to local storage in a fixed order. It first makes sure a current
 * profile exists, then feeds an optional consent object through ConsentSyncManager. After that it
 * passes two optional token objects, nested under a second key, to ConsentHelper and ConsentPrefs.
 * Each part is skipped when its key is absent.
 */
package com.telnemex.sdk.core.internal.network;

import android.content.Context;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import garveRix.aZter5.bhcXJ5.jqP025.consent.ConsentHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefs;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.valvatec.consent.sdk.api.ConsentManager;

public final class ReceiptConfigApplier {
    /**
     * Throws JSONException if a looked-up key exists but does not hold a JSON object. In that case
     * nothing is applied, because all lookups happen before any storage is touched.
     */
    public static void applyConfig(Context context, ConsentManager settings, JSONObject root) throws JSONException {
        String profileKey = StringDecoder.decode("5nS");
        JSONObject consent = root.has(profileKey) ? root.getJSONObject(profileKey) : null;
        String artifactsKey = StringDecoder.decode("5nP");
        JSONObject artifacts = root.has(artifactsKey) ? root.getJSONObject(artifactsKey) : null;
        JSONObject helperToken = null;
        JSONObject prefsToken = null;
        if (artifacts != null) {
            String tokenKey = StringDecoder.decode("5n54");
            helperToken = artifacts.has(tokenKey) ? artifacts.getJSONObject(tokenKey) : null;
            String prefsKey = StringDecoder.decode("5n55");
            prefsToken = artifacts.has(prefsKey) ? artifacts.getJSONObject(prefsKey) : null;
        }

        // When no current profile id is stored, a generated id becomes the current profile name
        // before any consent data is written.
        ProfileManager profiles = new ProfileManager(context);
        if (profiles.getCurrentProfileId() == null) {
            String generated = profiles.getOrCreateProfileId();
            profiles.setCurrentProfileName(generated);
        }

        if (consent != null) {
            ConsentSyncManager helper = new ConsentSyncManager(context);
            // The consent object is turned back into a string because processResponse takes raw
            // text; it runs synchronously here.
            helper.processResponse(null, consent.toString(), null, null, settings, false);
        }

        if (helperToken != null) {
            ConsentHelper consentHelper = new ConsentHelper(context);
            consentHelper.applyConsent(context, helperToken.toString());
        }

        if (prefsToken != null) {
            ConsentPrefs.updateConsent(context, prefsToken.toString());
        }

    }
}
