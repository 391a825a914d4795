/*
 * Applies one SDK's consent toggle through the fragment's view model, records it as pending,
 * reloads the preference items and keeps the allow-all flag in step.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

/**
 * Records an SDK consent change and refreshes the preference list.
 */
internal class ConsentUpdateHandler(private val fragment: SdkListFragment) : (String, Boolean) -> Unit {
    override fun invoke(sdkId: String, isChecked: Boolean) {
        val vm = fragment.viewModel
        vm.consentSdk?.updateSDKConsentStatus(sdkId, isChecked)
        vm.pendingSdkIds.add(sdkId)
        vm.getParentId(sdkId)?.let { vm.cachedResults.put(it, vm.pendingSdkIds) }
        vm.loadPreferenceItems()
        // Unchecking any SDK turns allow-all off directly.
        if (isChecked) vm.updateAllowAllFlag() else vm.allowAllLiveData.value = false
    }
}
