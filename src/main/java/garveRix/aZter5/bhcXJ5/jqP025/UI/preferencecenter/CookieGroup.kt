package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvatec.consent.sdk.api.ConsentManager
import com.valvatec.consent.sdk.api.vendor.PreferenceView
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.JsonHelper
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil
import privacy.cmp.sdk.core.internal.events.EventDispatcher
import app.privacy.sdk.core.R
import runtime.strings.StringDecoder
import org.json.JSONObject

/**
 * A vendor's details, opened from a row of the vendor list: the vendor's name, the purposes it serves and
 * its privacy policy link (opened in a Custom Tab). The list type comes in the arguments under the
 * vendor list's type key and the vendor id under its id key; closing hands back to the list (onDismissed).
 */
class CookieGroup : BottomSheetDialogFragment() {

    var consentManager: ConsentManager? = null
    var eventDispatcher: EventDispatcher? = null
    var configuration: PcLogoProvider? = null
    var onDismissed: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ConsentUiHelper.inflateThemedLayout(requireContext(), inflater, container, R.layout.ot_vendor_details)
        val args = requireArguments()
        val vendorId = args.getString(StringDecoder.decode("5uCS"))
        val listType = args.getString(StringDecoder.decode("5uFf"))
        val manager = consentManager ?: ConsentManager(requireContext().applicationContext).also { consentManager = it }
        val vendor = manager.getVendorDetails(listType, vendorId)
        val fallback = StringDecoder.decode("5t59")
        view.requireViewById<TextView>(R.id.vendor_name).text =
            if (vendor != null) JsonHelper.optString(StringDecoder.decode("5t50"), fallback, vendor) else fallback
        val purposes = vendor?.optJSONArray(PreferenceView.PURPOSES)
        view.requireViewById<TextView>(R.id.vendor_purposes).text =
            (0 until (purposes?.length() ?: 0)).joinToString(", ") { purposes!!.optString(it) }
        val policy = view.requireViewById<TextView>(R.id.vendor_privacy_notice)
        val url = vendor?.let { JsonHelper.optStringSafe(it, StringDecoder.decode("5uvv")) }
        policy.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        policy.text = url
        policy.setOnClickListener { ConsentPrefsUtil.openUrlInTab(requireContext(), url) }
        view.requireViewById<ImageView>(R.id.back_from_vendor_details).setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }

    /** Receives a fetched JSON answer; an empty object when it could not be read. */
    fun interface JsonCallback {
        fun onResult(json: JSONObject)
    }
}
