package vendor.privacy.sdk.core.UI.adapters

/** Told when the SDK list closes, after its consent has been saved. */
fun interface FilterListener {
    fun onDismiss()
}
