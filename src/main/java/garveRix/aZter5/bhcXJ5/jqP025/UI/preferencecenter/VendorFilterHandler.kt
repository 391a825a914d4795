/*
 * Passes a string to the fragment's showVendorDetails, adding a tag decoded from its own fixed
 * literal.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import runtime.strings.StringDecoder

class VendorFilterHandler(
    val fragment: VendorListDialogFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.showVendorDetails(url, StringDecoder.decode("5uFM"))
    }
}
