package ui.steps

import app.idcheck.mobile.sdk.capture.nfc.passport.model.PassportBacKey

/**
 * The challenge is optional; callers may pass null alongside the BAC key.
 */
internal class PassportAuthOptions(
    val passportBACKey: PassportBacKey,
    val aaChallenge: ByteArray?
): CaptureOptions()
