/*
 * Turns an inflated vendor-list root view into a VendorListBinding. It first finds the main layout
 * under the root. It then looks up each required child below that layout. On the first absence it
 * throws NullPointerException with a shared prefix and the missing id's resource name. Lookups run
 * in source order, so the first missing id in that order is the one reported. The found views go
 * by position into VendorListContent, which is wrapped together with the root in
 * VendorListBinding.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.consent.sdk.core.R
import app.consent.sdk.core.databinding.VendorListBinding
import app.consent.sdk.core.databinding.VendorListContent
import runtime.strings.StringDecoder

object ConsentBindingFactory : (View) -> VendorListBinding {
    override fun invoke(rootView: View): VendorListBinding {
        val id = R.id.main_layout
        val view = ViewBindings.findChildViewById<View>(rootView, id)
        // The same decoded prefix heads every missing-view message, both from the main layout
        // check and from requireChild.
        val errorPrefix = StringDecoder.decode("5uF")
        // Failing here stops all child lookups, since each of them searches inside this view.
        if (view == null) {
            throw NullPointerException(errorPrefix + rootView.resources.getResourceName(id))
        }

        // Looks up a required child of the main layout and fails with its resource name when it is absent.
        fun <T : View> requireChild(childId: Int): T =
            ViewBindings.findChildViewById<T>(view, childId)
                ?: throw NullPointerException(errorPrefix + view.resources.getResourceName(childId))

        val pageTitle = requireChild<TextView>(R.id.VL_page_title)
        val allConsentToggle = requireChild<SwitchCompat>(R.id.all_consent_toggle)
        // These views are only checked for presence; the binding does not keep them.
        requireChild<SwitchCompat>(R.id.all_leg_int_toggle)
        requireChild<LinearLayout>(R.id.allow_all_layout)
        requireChild<SwitchCompat>(R.id.allow_all_toggle)
        val backFromVendorlist = requireChild<ImageView>(R.id.back_from_vendorlist)
        val buttonGeneralVendors = requireChild<AppCompatButton>(R.id.button_general_vendors)
        val buttonGoogleVendors = requireChild<AppCompatButton>(R.id.button_google_vendors)
        val buttonIabVendors = requireChild<AppCompatButton>(R.id.button_iab_vendors)
        requireChild<TextView>(R.id.consent_text)
        val filterVendors = requireChild<ImageView>(R.id.filter_vendors)
        val footerLayout = requireChild<RelativeLayout>(R.id.footer_layout)
        requireChild<TextView>(R.id.leg_int_text)
        val rvVendorsList = requireChild<RecyclerView>(R.id.rv_vendors_list)
        requireChild<LinearLayout>(R.id.search_bar_layout)
        val searchVendor = requireChild<SearchView>(R.id.search_vendor)
        val tabLayout = requireChild<CardView>(R.id.tab_layout)
        val vendorAllowAllTitle = requireChild<TextView>(R.id.vendor_allow_all_title)
        val vendorsConfirmChoicesBtn = requireChild<Button>(R.id.vendors_confirm_choices_btn)
        // This cast runs after every lookup, so a missing child is reported before a main layout
        // that is not a RelativeLayout fails with ClassCastException.
        val contentRoot = view as RelativeLayout
        requireChild<View>(R.id.view2)
        val bottomView = requireChild<View>(R.id.view3)

        // Arguments are positional and must follow VendorListContent's constructor order; the main
        // layout is passed both first and as the second-to-last argument.
        val contentBinding = VendorListContent(
            contentRoot,
            pageTitle,
            allConsentToggle,
            backFromVendorlist,
            buttonGeneralVendors,
            buttonGoogleVendors,
            buttonIabVendors,
            filterVendors,
            footerLayout,
            rvVendorsList,
            searchVendor,
            tabLayout,
            vendorAllowAllTitle,
            vendorsConfirmChoicesBtn,
            contentRoot,
            bottomView
        )
        // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException.
        return VendorListBinding(
            rootView as CoordinatorLayout,
            contentBinding
        )
    }
}
