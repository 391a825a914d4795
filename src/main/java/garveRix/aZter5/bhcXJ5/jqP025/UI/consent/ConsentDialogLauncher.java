/*
 * Shows the consent preferences sheet for a ConsentManager. It loads a Group from the manager's
 * store and returns early when ConsentPrefsUtil.isTagAllowed is true for the sheet tag. A
 * ConsentPreferencesFragment is shown only when the group's title flag is true and it has
 * children. If the show throws IllegalStateException on a live activity, a SheetShowObserver
 * retries on the next ON_RESUME.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import runtime.strings.StringDecoder;

import org.json.JSONException;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentPreferencesFragment;
import app.sdk.core.common.UI.model.Group;
import app.sdk.core.common.UI.model.OtConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStore;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;

public final class ConsentDialogLauncher {
    public static void show(FragmentActivity activity, ConsentManager config) {
        String tag = StringDecoder.decode("51R");
        Group group;
        try {
            OtConfigLoader loader = new OtConfigLoader(activity);
            ConsentStore ucpStore = config.ucpHandler;
            // A JSONException leaves group null, and a null group falls through to the last
            // priority 6 log instead of aborting the call.
            group = loader.loadGroup(ucpStore, 22);
        } catch (JSONException e) {
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("51f")), tag, 6);
            group = null;
        }
        String fragmentTag = StringDecoder.decode("51G");
        if (ConsentPrefsUtil.isTagAllowed(activity, fragmentTag)) {
            return;
        }
        // A group whose title is true but that has no children logs at priority 6 here and then
        // also reaches the final priority 6 log.
        if (group != null && BooleanUtils.isTrue(group.title)) {
            if (group.children.size() > 0) {
                ConsentPreferencesFragment fragment = new ConsentPreferencesFragment();
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("51C"), fragmentTag);
                fragment.setArguments(bundle);
                fragment.sdkConfig = config;
                try {
                    fragment.show(activity.getSupportFragmentManager(), fragmentTag);
                } catch (IllegalStateException e) {
                    Logger2.log(tag, 3, StringDecoder.decode("51v") + e);
                    // A destroyed activity never resumes, so a retry observer is registered only
                    // for a live one.
                    if (activity.isDestroyed()) {
                        Logger2.log(tag, 6, StringDecoder.decode("51F"));
                    } else {
                        activity.getLifecycle().addObserver(new SheetShowObserver(activity, fragment));
                    }
                }
                Logger2.log(tag, 4, StringDecoder.decode("51M"));
                return;
            }
            Logger2.log(tag, 6, StringDecoder.decode("51p"));
        }
        Logger2.log(tag, 6, StringDecoder.decode("51x"));
    }
}
