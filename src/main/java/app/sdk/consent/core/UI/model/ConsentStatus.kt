package app.sdk.consent.core.UI.model

/**
 * Consent state of a listed item. The order is used by ordinal: switched on, switched off,
 * without a switch.
 */
enum class ConsentStatus {
    ENABLED,
    DISABLED,
    NOT_SET
}
