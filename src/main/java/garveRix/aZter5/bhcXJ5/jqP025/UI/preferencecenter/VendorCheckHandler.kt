package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

/**
 * Tells whether consent is given for the SDK with the given id.
 */
internal class VendorCheckHandler(private val fragment: SdkListFragment) : (String) -> Boolean {
    override fun invoke(sdkId: String): Boolean {
        val vm = fragment.viewModel
        // The answer comes from the stored always-active groups, not from pending changes.
        return vm.consentChecker.hasKeyInStoredJson(sdkId)
    }
}
