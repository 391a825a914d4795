/*
 * Hands a string to showVendorDetails on the held fragment, together with a tag decoded from its
 * own literal.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import runtime.strings.StringDecoder

class VendorSelectionHandler(
    val fragment: VendorListDialogFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.showVendorDetails(url, StringDecoder.decode("5ufA"))
    }
}
