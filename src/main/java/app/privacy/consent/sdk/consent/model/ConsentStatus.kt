package app.privacy.consent.sdk.consent.model

/** The consent state of one key in the stored consent data. */
enum class ConsentStatus {
    UNDEFINED,
    UNASSIGNED,
    GRANTED,
    DENIED
}
