/*
 * Fans a ConsentEvent out to each registered ConsentEventListener by mapping its integer type to
 * one listener method. Listeners sit in a HashSet, so one that is equal to another registers once
 * and the call order is undefined. Types with no case, such as 0, 21 to 23 or anything above 26,
 * call nothing, yet the listener count is still logged. With no listeners the dispatcher only logs
 * at level 3.
 */
package privacy.cmp.sdk.core.internal.events;

import java.util.HashSet;

import runtime.strings.StringDecoder;

import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener;

public final class EventDispatcher {

    /**
     * dispatch iterates this set directly, so adding or removing a listener from inside a callback
     * makes HashSet's iterator throw ConcurrentModificationException.
     */
    public final HashSet<ConsentEventListener> listeners = new HashSet<>();

    public final void dispatch(ConsentEvent event) {
        int size = this.listeners.size();
        if (size > 0) {
            // The count is logged at level 4 once per dispatch, before any listener runs.
            Logger2.log(StringDecoder.decode("5x5"), 4, new StringBuilder(StringDecoder.decode("5xR")).append(size).toString());
            for (ConsentEventListener listener : this.listeners) {
                String sdkErrorSdk = event.sdkId;
                switch (event.type) {
                    // Types 1 and 5 pass viewData; types 7, 11, 16 and 24 pass id and consent;
                    // types 17 and 18 pass sdkId.
                    case 1:
                        listener.onShowBanner(event.viewData);
                        break;
                    case 2:
                        listener.onHideBanner();
                        break;
                    case 3:
                        listener.onBannerClickedAcceptAll();
                        break;
                    case 4:
                        listener.onBannerClickedRejectAll();
                        break;
                    case 5:
                        listener.onShowPreferenceCenter(event.viewData);
                        break;
                    case 6:
                        listener.onHidePreferenceCenter();
                        break;
                    case 7:
                        listener.onPreferenceCenterPurposeConsentChanged(event.id, event.consent);
                        break;
                    case 8:
                        listener.onPreferenceCenterAcceptAll();
                        break;
                    case 9:
                        listener.onPreferenceCenterRejectAll();
                        break;
                    case 10:
                        listener.onPreferenceCenterConfirmChoices();
                        break;
                    case 11:
                        listener.onPreferenceCenterPurposeLegitimateInterestChanged(event.id, event.consent);
                        break;
                    case 12:
                        listener.onShowVendorList();
                        break;
                    case 13:
                        listener.onHideVendorList();
                        break;
                    case 14:
                        listener.onVendorConfirmChoices();
                        break;
                    case 15:
                        // Type 15 picks the overload: a blank vendorId calls the two-argument form
                        // with id and consent, and otherwise vendorId is passed first.
                        if (ConsentPrefsUtil.isBlank(event.vendorId)) {
                            listener.onVendorListVendorConsentChanged(event.id, event.consent);
                            break;
                        } else {
                            listener.onVendorListVendorConsentChanged(event.vendorId, event.id, event.consent);
                            break;
                        }
                    case 16:
                        listener.onVendorListVendorLegitimateInterestChanged(event.id, event.consent);
                        break;
                    case 17:
                        listener.allSDKViewsDismissed(sdkErrorSdk);
                        break;
                    case 18:
                        listener.onSDKNoAction(sdkErrorSdk);
                        break;
                    case 19:
                        listener.onVendorListAcceptAll();
                        break;
                    case 20:
                        listener.onVendorListRejectAll();
                        break;
                    case 24:
                        listener.onSdkListSdkConsentChanged(event.id, event.consent);
                        break;
                    case 25:
                        listener.onShowSdkList();
                        break;
                    case 26:
                        listener.onHideSdkList();
                        break;
                }
            }
            return;
        }
        // Reached only when the set is empty, because the non-empty branch returns right after its
        // loop.
        Logger2.log(StringDecoder.decode("5x5"), 3, StringDecoder.decode("5xf"));
    }

}
