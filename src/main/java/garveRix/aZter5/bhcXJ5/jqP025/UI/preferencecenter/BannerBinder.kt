/*
 * Turns an inflated banner root view into a BannerBinding by looking up each child view by id in a
 * fixed order and passing them all to the binding's constructor. A local id is reassigned before
 * every lookup. When a lookup returns null, the early exit from the run block leaves id naming
 * that view, and the code after the block turns it into the exception message.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import runtime.strings.StringDecoder
import com.telnemex.manager.sdk.R
import com.telnemex.manager.sdk.databinding.BannerBinding

/**
 * Binds the banner layout's views, failing with the name of the first missing view.
 */
internal object BannerBinder : (View) -> BannerBinding {
    /**
     * There is no partial binding: a single missing child aborts the whole construction.
     */
    override fun invoke(p1: View): BannerBinding {
        // Holds the id of the lookup in progress, so after an early exit it names the view whose
        // absence stopped the block.
        var id = R.id.alert_notice_text
        // return@run leaves only this block, not invoke. The block can finish only through the
        // return from invoke at its end, so anything after it runs only when a view was missing.
        run {
            val alertNoticeText = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_additional_desc_after_desc
            val bannerAdditionalDescAfterDesc = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_additional_desc_after_dpd
            val bannerAdditionalDescAfterDpd = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_additional_desc_after_title
            val bannerAdditionalDescAfterTitle = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_IAB_desc
            val bannerIabDesc = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_IAB_title
            val bannerIabTitle = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            // The root is cast rather than looked up, so id is left unchanged here. A root of
            // another type fails with a ClassCastException rather than the missing-view error.
            val bannerLayout = p1 as RelativeLayout
            id = R.id.banner_logo
            val bannerLogo = ViewBindings.findChildViewById<ImageView>(p1, id) ?: return@run
            id = R.id.banner_title
            val bannerTitle = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.banner_top_layout
            val bannerTopLayout = ViewBindings.findChildViewById<LinearLayout>(p1, id) ?: return@run
            id = R.id.btn_accept_cookies
            val btnAcceptCookies = ViewBindings.findChildViewById<Button>(p1, id) ?: return@run
            id = R.id.btn_reject_cookies
            val btnRejectCookies = ViewBindings.findChildViewById<Button>(p1, id) ?: return@run
            id = R.id.button_layout
            val buttonLayout = ViewBindings.findChildViewById<LinearLayout>(p1, id) ?: return@run
            id = R.id.close_banner
            val closeBanner = ViewBindings.findChildViewById<ImageView>(p1, id) ?: return@run
            id = R.id.close_banner_button
            val closeBannerButton = ViewBindings.findChildViewById<Button>(p1, id) ?: return@run
            id = R.id.close_banner_text
            val closeBannerText = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.cookie_policy_banner
            val cookiePolicyBanner = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.cookies_setting
            val cookiesSetting = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.cookies_setting_button
            val cookiesSettingButton = ViewBindings.findChildViewById<Button>(p1, id) ?: return@run
            id = R.id.cookies_text_layout
            val cookiesTextLayout = ViewBindings.findChildViewById<ScrollView>(p1, id) ?: return@run
            // Required to be present, but not kept in the binding
            id = R.id.floating_button_layout
            ViewBindings.findChildViewById<LinearLayout>(p1, id) ?: return@run
            id = R.id.show_vendors_list
            val showVendorsList = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.small_banner_close
            val smallBannerClose = ViewBindings.findChildViewById<ImageView>(p1, id) ?: return@run
            id = R.id.small_banner_title
            val smallBannerTitle = ViewBindings.findChildViewById<TextView>(p1, id) ?: return@run
            id = R.id.small_banner_top_layout
            val smallBannerTopLayout = ViewBindings.findChildViewById<RelativeLayout>(p1, id) ?: return@run
            // bannerLayout is passed twice, as the root and as the named banner layout field. Many
            // arguments share a type, so a swapped order would still compile.
            return BannerBinding(
                bannerLayout,
                alertNoticeText, bannerAdditionalDescAfterDesc, bannerAdditionalDescAfterDpd,
                bannerAdditionalDescAfterTitle, bannerIabDesc, bannerIabTitle, bannerLayout,
                bannerLogo, bannerTitle, bannerTopLayout, btnAcceptCookies, btnRejectCookies,
                buttonLayout, closeBanner, closeBannerButton, closeBannerText, cookiePolicyBanner,
                cookiesSetting, cookiesSettingButton, cookiesTextLayout, showVendorsList,
                smallBannerClose, smallBannerTitle, smallBannerTopLayout
            )
        }
        // For example, if banner_logo is absent, id still holds R.id.banner_logo and
        // getResourceName returns its full resource name for the message.
        val resourceName = p1.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("5uxD") + resourceName)
    }
}
