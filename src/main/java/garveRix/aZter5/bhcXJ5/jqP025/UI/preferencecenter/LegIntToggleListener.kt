/*
 * Passes a vendor id and checked state to the fragment's onVendorConsentChanged, with a tag
 * decoded from its own fixed literal.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import runtime.strings.StringDecoder

class LegIntToggleListener(
    val fragment: VendorListDialogFragment
) : (String, Boolean) -> Unit {
    override fun invoke(vendorId: String, isChecked: Boolean) {
        fragment.onVendorConsentChanged(vendorId, isChecked, StringDecoder.decode("5uR"))
    }
}
