/*
 * Carries a passport BAC key together with an active-authentication challenge that may be null.
 */
package ui.steps

import app.passport.bac.PassportBacKey

internal class PassportAuthOptions(
    val passportBACKey: PassportBacKey,
    val aaChallenge: ByteArray?
): CaptureOptions()
