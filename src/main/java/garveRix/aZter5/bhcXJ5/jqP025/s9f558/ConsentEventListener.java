package garveRix.aZter5.bhcXJ5.jqP025.s9f558;

import privacy.cmp.sdk.core.api.model.BannerError;

/**
 * The host's listener for consent UI events; EventDispatcher calls one method per event type.
 */
public interface ConsentEventListener {

    void onShowBanner(BannerError error);

    void onHideBanner();

    void onBannerClickedAcceptAll();

    void onBannerClickedRejectAll();

    void onShowPreferenceCenter(BannerError error);

    void onHidePreferenceCenter();

    void onPreferenceCenterPurposeConsentChanged(String purposeId, int consent);

    void onPreferenceCenterAcceptAll();

    void onPreferenceCenterRejectAll();

    void onPreferenceCenterConfirmChoices();

    void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int legitInterest);

    void onShowVendorList();

    void onHideVendorList();

    void onVendorConfirmChoices();

    void onVendorListVendorConsentChanged(String vendorId, int consent);

    void onVendorListVendorConsentChanged(String vendorId, String purposeId, int consent);

    void onVendorListVendorLegitimateInterestChanged(String vendorId, int legitInterest);

    void allSDKViewsDismissed(String sdkId);

    void onSDKNoAction(String sdkId);

    void onVendorListAcceptAll();

    void onVendorListRejectAll();

    void onSdkListSdkConsentChanged(String sdkId, int consent);

    void onShowSdkList();

    void onHideSdkList();
}
