/*
 * Shows the consent banner for an activity unless ConsentPrefsUtil.isTagAllowed is true for its
 * tag. It logs the error's reason and reads a mode int from the SDK preferences file. A mode of
 * 101 shows a TvConsentDialog and any other mode shows a ConsentFragment, both through
 * DialogUtils.showDialog. A type 5 ConsentEvent carrying the error is then dispatched. Last, an
 * int preference is set to 1 when a stored value is below 1.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import runtime.strings.StringDecoder;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import app.privacy.sdk.core.internal.logging.Logger2;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.api.model.BannerError;

public final class ConsentInitializer {
    public static void initialize(FragmentActivity activity,
                                  EventDispatcher consentInfo,
                                  PcLogoProvider preferenceCenterData,
                                  BannerError error,
                                  ConsentManager sdkConfig) {
        String fragmentTag = StringDecoder.decode("519");
        if (ConsentPrefsUtil.isTagAllowed(activity, fragmentTag)) {
            return;
        }

        String startMessage = StringDecoder.decode("513");
        String logTag = StringDecoder.decode("51q");

        Logger2.log(logTag, 4, startMessage);
        Logger2.log(logTag, 4, error.logReason());
        ConsentEvent event = new ConsentEvent(5);
        event.viewData = error;

        SharedPreferences sdkPrefs = activity.getSharedPreferences(StringDecoder.decode("51X"), 0);

        // With the profile flag set, reads go through DualSharedPreferences, built from the raw
        // file and a name stored in it under prefsNameKey. Otherwise the raw file is read
        // directly.
        boolean enabled = new ProfileManager(activity).isProfileFlagSet();
        String defaultValue = StringDecoder.decode("51r");
        String prefsNameKey = StringDecoder.decode("510");
        SharedPreferences prefs = enabled
                ? new DualSharedPreferences(activity, sdkPrefs, sdkPrefs.getString(prefsNameKey, defaultValue))
                : sdkPrefs;
        String logPrefix = StringDecoder.decode("51D");
        String modeKey = StringDecoder.decode("51E");
        // A missing mode reads as 102, so the ConsentFragment branch is the default and only an
        // exact 101 picks the TV dialog.
        Logger2.log(logTag, 4, logPrefix + prefs.getInt(modeKey, 102));

        String tvDialogTag;
        // The ternary gives prefs either way, because prefs was already chosen by the same flag.
        if ((enabled ? prefs : sdkPrefs).getInt(modeKey, 102) == 101) {
            TvConsentDialog dialog = new TvConsentDialog();
            Bundle bundle = new Bundle();
            tvDialogTag = StringDecoder.decode("51K");
            bundle.putString(StringDecoder.decode("51Y"), tvDialogTag);
            dialog.setArguments(bundle);
            dialog.eventDispatcher = consentInfo;
            dialog.mode = 1;
            dialog.vendorConfig = preferenceCenterData;
            DialogUtils.showDialog(dialog, activity, tvDialogTag);
        } else {
            ConsentFragment consentFragment = new ConsentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("51Y"), fragmentTag);
            consentFragment.setArguments(bundle);
            consentFragment.dispatcher = consentInfo;
            consentFragment.logoProvider = preferenceCenterData;
            // The manager reaches the fragment only when a logo provider exists and its
            // issSncOTUIWithBYOUIMethodsEnabled returns true.
            if (preferenceCenterData != null) {
                if (preferenceCenterData.issSncOTUIWithBYOUIMethodsEnabled() != false) {
                    consentFragment.manager = sdkConfig;
                }
            }
            DialogUtils.showDialog(consentFragment, activity, fragmentTag);
        }
        // The event is built before the show but dispatched after it. With no dispatcher, only a
        // priority 6 log is written.
        if (consentInfo != null) {
            consentInfo.dispatch(event);
        } else {
            Logger2.log(logTag, 6, StringDecoder.decode("51o"));
        }

        // Reads the same file again. Here the DualSharedPreferences wrapper depends on a
        // SharedStore boolean (default false), not on the profile flag.
        SharedPreferences Notice = activity.getSharedPreferences(StringDecoder.decode("51X"), 0);
        SharedPreferences storePrefs = new SharedStore(activity, StringDecoder.decode("51t")).getPrefs();
        boolean prefs1 = BoolPrefsReader.getBooleanPref(Boolean.FALSE, storePrefs, StringDecoder.decode("511"));
        SharedPreferences existingEncryptedPrefs = Notice;
        if (prefs1) {
            SharedPreferences preferences =
                    new DualSharedPreferences(activity, Notice, Notice.getString(prefsNameKey,
                            defaultValue));
            existingEncryptedPrefs = preferences;
        }
        // An absent value reads as -1, so saveIntPreference(activity, 1) runs when the value is
        // absent, zero or negative, and is skipped at 1 or above.
        if (existingEncryptedPrefs.getInt(StringDecoder.decode("51L"), -1) < 1) {
            ConsentPrefsUtil.saveIntPreference(activity, 1);
        }
    }
}
