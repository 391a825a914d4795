/*
 * Adapts a vendor id and checked state to the fragment's onVendorConsentChanged, adding a tag
 * decoded from a fixed literal.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import runtime.strings.StringDecoder

class AllowAllToggleListener(
    val fragment: VendorListDialogFragment
) : (String, Boolean) -> Unit {
    override fun invoke(vendorId: String, isChecked: Boolean) {
        fragment.onVendorConsentChanged(vendorId, isChecked, StringDecoder.decode("5ufv"))
    }
}
