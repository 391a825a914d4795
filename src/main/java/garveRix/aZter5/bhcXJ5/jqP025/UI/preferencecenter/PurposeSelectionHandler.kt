/*
 * Forwards a selected title to the fragment's showVendorDetails along with a tag decoded from a
 * fixed literal.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import runtime.strings.StringDecoder

class PurposeSelectionHandler(
    val fragment: VendorListDialogFragment
) : (String) -> Unit {
    override fun invoke(title: String) {
        fragment.showVendorDetails(title, StringDecoder.decode("5uyd"))
    }
}
