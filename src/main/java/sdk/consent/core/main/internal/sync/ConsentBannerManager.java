/*
 * Reads a stored JSON blob from shared preferences and copies a banner section's show flag,
 * duration and two optional sub-objects into this manager's public fields. It then reads a stored
 * integer into displayThreshold. Only when that value is above 10 and the duration is positive
 * does it build a snackbar, choosing the builder by another stored integer, show it, and call
 * resetCounter. Each preference read picks either a DualSharedPreferences wrapper or the plain
 * preferences, depending on a stored flag. The fields are never cleared at the start of a call, so
 * values from an earlier call survive when the JSON lacks them.
 */
package sdk.consent.core.main.internal.sync;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import runtime.strings.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.consent.sdk.core.UI.util.DialogUtils;
import privacy.cmp.sdk.core.internal.JsonUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.SafeLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.PrefsFactory;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class ConsentBannerManager {
    /**
     * Milliseconds, computed as the JSON duration in seconds times 1000 (5 becomes 5000); it stays
     * 0 until a banner section supplies a duration.
     */
    public int bannerDuration;
    public boolean showBanner;
    public JSONObject secondaryConfig = new JSONObject();
    public JSONObject primaryConfig = new JSONObject();
    /**
     * The value 10 is both the default and the cutoff: the banner is built only when this is
     * strictly greater than 10.
     */
    public int displayThreshold = 10;

    public final void showConsentBanner(
            final FragmentActivity activity,
            final PcLogoProvider provider,
            final ConsentManager consentManager) {
        String tag = StringDecoder.decode("5q5y");
        String str = StringDecoder.decode("5q5x");
        String str2 = StringDecoder.decode("5q55");
        SharedPreferences consentLibOtSharedPref = activity.getSharedPreferences(StringDecoder.decode("5q5G"), 0);
        SharedPreferences consentPrefs = new SharedStore(activity, StringDecoder.decode("5q5C")).getPrefs();

        Boolean boolPrefDefault = Boolean.FALSE;
        String x2 = StringDecoder.decode("5q5v");
        String x3 = StringDecoder.decode("5q5F");
        String x4 = StringDecoder.decode("5q5M");
        // A true flag wraps the plain preferences in DualSharedPreferences; otherwise the value is
        // null and later reads fall back to the plain preferences.
        SharedPreferences ctSharedPref = BoolPrefsReader.getBooleanPref(boolPrefDefault, consentPrefs, x2) ? new DualSharedPreferences(activity, consentLibOtSharedPref, consentLibOtSharedPref.getString(x3, x4)) : null;

        String str6 = StringDecoder.decode("5q54");
        JSONObject jSONObject = null;

        try {
            String string = (ctSharedPref != null ? ctSharedPref : consentLibOtSharedPref).getString("OT_MOBILE_DATA", x4);
            // A missing or blank entry becomes an empty object, which later forces
            // displayThreshold to 10 and an early return.
            jSONObject = ConsentPrefsUtil.isBlank(string) ? new JSONObject() : new JSONObject(string);
        } catch (JSONException e) {
            // Malformed JSON is logged and treated as empty, so no banner is shown.
            ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("5q5p")), str2, 6);
            jSONObject = new JSONObject();
        }

        String tag2 = StringDecoder.decode("5q5f");

        if (!JsonUtils.isEmpty(jSONObject)) {
            try {
                if (!JsonUtils.isEmpty(jSONObject) && jSONObject.has(str6)) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(str6);
                    this.showBanner = jSONObject2.optBoolean("show");
                    // A missing duration yields 0, and the check below then returns without
                    // showing anything.
                    this.bannerDuration = jSONObject2.optInt("duration") * 1000;

                    // The sub-object replaces the current value only when the banner is enabled
                    // and the entry is a non-empty object; otherwise the previous value, initially
                    // an empty object, is kept.
                    if (this.showBanner && jSONObject2.has(tag2) && !JsonUtils.isEmpty(jSONObject2.getJSONObject(tag2))) {
                        this.primaryConfig = jSONObject2.getJSONObject(tag2);
                    }

                    String tag3 = StringDecoder.decode("5q5R");
                    if (this.showBanner && jSONObject2.has(tag3) && !JsonUtils.isEmpty(jSONObject2.getJSONObject(tag3))) {
                        this.secondaryConfig = jSONObject2.getJSONObject(tag3);
                    }
                }
            } catch (JSONException e2) {
                // For example, a nested entry that is not an object ends up here; fields assigned
                // before the failure keep their new values.
                SafeLogger.logException(StringDecoder.decode("5q5Z"), e2, str, 6);
            }

            // The counter is read only when the banner is enabled and DialogUtils permits it;
            // otherwise the threshold is reset to 10.
            if (this.showBanner && DialogUtils.isAllowed(activity, tag)) {
                SharedPreferences consentLibSharedPreferences = activity.getSharedPreferences(StringDecoder.decode("5q5G"), 0);

                SharedPreferences consentPrefs2 = activity.getSharedPreferences(StringDecoder.decode("5q5e").concat(StringDecoder.decode("5q5C")), 0);
                SharedPreferences ctSharedPref2 = BoolPrefsReader.getBooleanPref(boolPrefDefault, consentPrefs2, x2) ? new DualSharedPreferences(activity, consentLibSharedPreferences, consentLibSharedPreferences.getString(x3, x4)) : null;
                this.displayThreshold = (ctSharedPref2 != null ? ctSharedPref2 : consentLibSharedPreferences).getInt(StringDecoder.decode("5q52"), 10);

            } else {
                this.displayThreshold = 10;
            }
        } else {
            this.displayThreshold = 10;
        }

        // Threshold 10 with 5000 ms returns early, and so does 12 with 0 ms; 11 with 3000 ms
        // continues.
        if (this.displayThreshold <= 10 || this.bannerDuration <= 0) {
            Logger2.log(str, 4, new StringBuilder(StringDecoder.decode("5q53")).append(this.displayThreshold > 10).append(StringDecoder.decode("5q5q")).append(this.bannerDuration).toString());
            return;
        }

        Logger2.log(str, 4, StringDecoder.decode("5q5n"));
        SharedPreferences consentLibOtSharedPref2 = activity.getSharedPreferences(StringDecoder.decode("5q5G"), 0);

        // Here the choice of wrapper depends on the ProfileManager flag rather than the stored
        // boolean used above.
        SharedPreferences ctSharedPref3 = new ProfileManager(activity).isProfileFlagSet() ? new DualSharedPreferences(activity, consentLibOtSharedPref2, consentLibOtSharedPref2.getString(x3, x4)) : null;
        String str7 = StringDecoder.decode("5q59");
        Logger2.log(str2, 4, new StringBuilder(StringDecoder.decode("5q5Q")).append((ctSharedPref3 != null ? ctSharedPref3 : consentLibOtSharedPref2).getInt(str7, 102)).toString());

        Snackbar snackbarCreateSnackbar;

        // A stored 101 selects the compact builder; any other value, including the default 102,
        // selects SyncNotification.
        if ((ctSharedPref3 != null ? ctSharedPref3 : consentLibOtSharedPref2).getInt(str7, 102) == 101) {
            snackbarCreateSnackbar = new CompactBannerSnackbar().createSnackbar(activity, provider, consentManager, this);
        } else {
            snackbarCreateSnackbar = new SyncNotification().createSnackbar(activity, provider, consentManager, this);
        }

        // A builder may return null, in which case nothing is shown and resetCounter is not
        // called.
        if (snackbarCreateSnackbar != null) {
            snackbarCreateSnackbar.show();
            resetCounter(activity);
        }
    }

    /**
     * Stores 10, the value that does not pass the greater-than-10 check, but only when DialogUtils
     * allows it; otherwise the preferences are left untouched.
     */
    public static void resetCounter(Context context) {
        if (DialogUtils.isAllowed(context, StringDecoder.decode("5qB"))) {
            SharedPreferences consentLibOtSharedPref = context.getSharedPreferences(StringDecoder.decode("5qs"), 0);

            SharedPreferences consentPrefs = PrefsFactory.openPreferences(context, StringDecoder.decode("5ql"));

            String str3 = StringDecoder.decode("5qN");
            String str4 = StringDecoder.decode("5q6");
            String str5 = StringDecoder.decode("5qS");
            SharedPreferences ctSharedPref = BoolPrefsReader.getBooleanPref(Boolean.FALSE, consentPrefs, str3) ? new DualSharedPreferences(context, consentLibOtSharedPref, consentLibOtSharedPref.getString(str4, str5)) : null;

            if (ctSharedPref != null) {
                consentLibOtSharedPref = ctSharedPref;
            }
            // apply() updates memory immediately and writes to disk in the background.
            consentLibOtSharedPref.edit().putInt(StringDecoder.decode("5qP"), 10).apply();
        }
    }
}
