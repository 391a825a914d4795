package app.nfc

/** Why the device can't read a chip. */
enum class NfcNonCapabilityReason {
    DEVICE_WITHOUT_NFC_HARDWARE,
    DEVICE_NFC_SETTINGS_DISABLED,
}
