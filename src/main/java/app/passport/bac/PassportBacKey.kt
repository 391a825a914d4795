/*
 * Holds a passport's document number, birth date and expiry date, checks their basic shape, and
 * builds the JMRTD BACKey from them.
 */
package app.passport.bac

import java.io.Serializable

import org.jmrtd.BACKey

data class PassportBacKey(
    private val number: String,
    private val dateOfBirth: String,
    private val expireDate: String
) : Serializable {

    internal fun getBACKey(): BACKey = BACKey(number, dateOfBirth, expireDate)

    /**
     * Checks only that the number is not blank and that both dates are exactly six characters;
     * digits and real dates are not checked.
     */
    internal fun isValid(): Boolean =
        number.isNotBlank() && (dateOfBirth.length == VALID_DATE_LENGTH) && (expireDate.length == VALID_DATE_LENGTH)

    companion object {
        private const val VALID_DATE_LENGTH = 6
    }

}
