package com.valvatec.consent.sdk.consent.model

import app.privacy.consent.sdk.consent.model.ConsentStatus

/** Whether the SDK has data and a consent time for the Google consent mode. */
enum class SdkStatus {
    NOT_INITIALIZED,
    NOT_CONSENTED,
    CONSENT_GIVEN
}

/** The status of each Google consent mode type, resolved from the consent of its mapped group. */
class ConsentType {
    var analyticsStorage = ConsentStatus.UNDEFINED
    var adStorage = ConsentStatus.UNDEFINED
    var adUserData = ConsentStatus.UNDEFINED
    var adPersonalization = ConsentStatus.UNDEFINED
    var functionalityStorage = ConsentStatus.UNDEFINED
    var personalizationStorage = ConsentStatus.UNDEFINED
    var securityStorage = ConsentStatus.UNDEFINED

    override fun toString(): String =
        "analyticsStorage=$analyticsStorage, adStorage=$adStorage, adUserData=$adUserData, " +
            "adPersonalization=$adPersonalization, functionalityStorage=$functionalityStorage, " +
            "personalizationStorage=$personalizationStorage, securityStorage=$securityStorage"
}

/** The Google consent mode data the facade hands to the host. */
class GoogleConsentData {
    var sdkStatus = SdkStatus.NOT_INITIALIZED
    val consentType = ConsentType()

    override fun toString(): String = "sdkStatus=$sdkStatus, consentType={$consentType}"
}
