package analytics.event

/**
 * How the chip was (or is to be) opened, as the NFC states and screen tracking report it: the same
 * two ways as the reader's access control (PACE, or BAC when PACE fails), as the read's success
 * state carries them beside the chip's data.
 */
typealias NfcFlowType = app.config2.api.AccessControl
