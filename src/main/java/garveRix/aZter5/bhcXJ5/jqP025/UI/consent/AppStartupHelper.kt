/*
 * Shows the first consent screen for an activity and records that it was shown. showStartupDialog
 * returns at once when ConsentPrefsUtil.isTagAllowed passes. Otherwise it reads a stored int to
 * choose between a TvConsentDialog and a BannerFragment, and hands the chosen one to
 * DialogUtils.showDialog with the caller's dispatcher and vendorConfig. It then dispatches a
 * ConsentEvent(1) carrying consentPrefsReader, and finally calls
 * ConsentPrefsUtil.saveIntPreference with 1 when a second stored int is below one. Both ints come
 * from the same private preferences file, read through a DualSharedPreferences when a profile
 * check is true.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import runtime.strings.StringDecoder
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.BannerFragment
import privacy.consent.sdk.core.UI.util.DialogUtils
import garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter.TvConsentDialog
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import privacy.cmp.sdk.core.internal.events.ConsentEvent
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader
import app.privacy.sdk.core.internal.storage.ProfileManager
import app.privacy.sdk.core.internal.logging.Logger2
import com.app.privacy.sdk.internal.storage.DualSharedPreferences
import com.valvatec.consent.sdk.api.ConsentManager
import privacy.cmp.sdk.core.api.model.BannerError

object AppStartupHelper {

    @JvmStatic
    fun showStartupDialog(
        activity: androidx.fragment.app.FragmentActivity,
        consentInfo: EventDispatcher?,
        vendorConfig: PcLogoProvider?,
        consentPrefsReader: BannerError,
        config: ConsentManager,
    ) {
        // Early return: when this check passes nothing is shown, logged or dispatched.
        if (ConsentPrefsUtil.isTagAllowed(activity, StringDecoder.decode("51U")))
            return

        val prefs = activity.getSharedPreferences(StringDecoder.decode("51d"), Context.MODE_PRIVATE)
        // The ProfileManager flag decides whether reads go through a DualSharedPreferences built
        // over prefs and a string read from prefs; otherwise prefs itself is read.
        val dualPreferences = if (ProfileManager(activity).isProfileFlagSet()) {
            DualSharedPreferences(
                activity,
                prefs,
                prefs.getString(StringDecoder.decode("51u"), StringDecoder.decode("51h"))
            )
        } else {
            null
        }
        Logger2.log(StringDecoder.decode("51V"), 4, StringDecoder.decode("51H") + (dualPreferences ?: prefs).getInt(StringDecoder.decode("51c"), 102))

        // A missing entry reads as 102, so only a stored 101 picks the TV dialog; an empty
        // preferences file falls through to the banner.
        if ((dualPreferences ?: prefs).getInt(StringDecoder.decode("51c"), 102) == 101) {
            val tvFragment = TvConsentDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("518"), StringDecoder.decode("51O"))
                }
                this.eventDispatcher = consentInfo
                this.mode = 0
                this.vendorConfig = vendorConfig
            }

            DialogUtils.showDialog(tvFragment, activity, StringDecoder.decode("51O"))

        } else {
            //Show Banner
            val bannerFragment = BannerFragment().apply {
                arguments = bundleOf(StringDecoder.decode("518") to StringDecoder.decode("51U"))
                this.dispatcher = consentInfo
                this.bannerConfig = vendorConfig
                // A null vendorConfig makes this false, so the banner gets config only when this
                // call on a non-null vendorConfig returns true.
                if (vendorConfig?.issSncOTUIWithBYOUIMethodsEnabled() == true)
                    this.config = config
            }
            DialogUtils.showDialog(
                bannerFragment,
                activity,
                StringDecoder.decode("51U")
            )
        }

        Logger2.log(StringDecoder.decode("51V"), 4, StringDecoder.decode("51w"))
        Logger2.log(StringDecoder.decode("51V"), 4, consentPrefsReader.logReason())
        val event = ConsentEvent(1).apply {
            viewData = consentPrefsReader
        }
        // Without a dispatcher the event is dropped and only a log entry at level 6 is written.
        if (consentInfo != null) {
            consentInfo.dispatch(event)
        } else {
            Logger2.log(StringDecoder.decode("51V"), 6, StringDecoder.decode("51J"))
        }

        val sharedPreferences = activity.getSharedPreferences(StringDecoder.decode("51d"), Context.MODE_PRIVATE)
        // Unlike the earlier read, this DualSharedPreferences choice rests on a boolean from a
        // second preferences file, defaulting to false, not on ProfileManager.
        val profilePreferences = if (
            BoolPrefsReader.getBooleanPref(
                false,
                activity.getSharedPreferences(StringDecoder.decode("51k").plus(StringDecoder.decode("51b")), Context.MODE_PRIVATE),
                StringDecoder.decode("51I")
            )
        ) {
            DualSharedPreferences(
                activity,
                sharedPreferences,
                sharedPreferences.getString(
                    StringDecoder.decode("51u"),
                    StringDecoder.decode("51h")
                )
            )
        } else {
            null
        }
        // With the default of -1, an absent entry and a stored 0 are both below 1 and trigger the
        // save; a stored 1 or more skips it.
        if ((profilePreferences ?: sharedPreferences).getInt(
                StringDecoder.decode("51j"),
                -1
            ) < 1
        ) {
            ConsentPrefsUtil.saveIntPreference(
                activity,
                1
            )
        }
    }
}
