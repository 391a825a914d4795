/*
 * TV detail screen for one group held in groupJson: it inflates a layout, fills titles and colors
 * from the ThemeConfig instance, and lists image entries through an IllustrationAdapter. Key
 * presses on its cards go back to the hosting TvPreferenceCenterFragment, which this class reaches
 * by casting listener. So groupJson and listener must be set before the view is created, and
 * consentManager before a leave key arrives. Leaving pops the host's child back stack and returns
 * focus to the host's detail fragment.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import consent.sdk.platform.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.Order;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.IllustrationAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.GroupItemAdapter;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import com.valvatec.consent.sdk.api.ConsentManager;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;

public class IllustrationDetailFragment extends Fragment implements GroupItemAdapter.ItemListener,
        View.OnKeyListener, View.OnFocusChangeListener {

    public TextView titleTv;
    public TextView subgroupTitleTv;

    public RecyclerView subgroupList;
    public LinearLayout detailLayout;
    public ImageView backIcon;
    public ThemeConfig themeConfig;

    /**
     * Group data read by decoded keys; populate and onKey dereference it with no null check.
     */
    public JSONObject groupJson;

    public ConsentManager consentManager;
    /**
     * Declared as the interface, but every use casts it to TvPreferenceCenterFragment, so any
     * other implementation throws ClassCastException in onGroupSelected and onKey.
     */
    public OnDetailActionListener listener;

    public Context context;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView and populate read this field rather than calling
        // getContext again.
        this.context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = R.layout.ot_pc_illustration_detail_tv;

        Context context = this.context;
        // When shouldShowBanner is true the inflater is cloned over an AppCompat light theme
        // wrapper, so the layout inflates with that theme; otherwise the caller's inflater is used
        // as is.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
        }
        View root = inflater.inflate(layoutId, container, false);

        // Views must be bound before the list setup and populate below, which dereference these
        // fields.
        bindViews(root);

        subgroupList.setHasFixedSize(true);
        subgroupList.setLayoutManager(new LinearLayoutManager(getActivity()));

        backIcon.setOnKeyListener(this);
        backIcon.setOnFocusChangeListener(this);

        populate();

        return root;
    }

    private void bindViews(View root) {
        titleTv = (TextView) root.findViewById(R.id.tv_category_title);
        subgroupTitleTv = (TextView) root.findViewById(R.id.subgroup_list_title);
        subgroupList = (RecyclerView) root.findViewById(R.id.tv_subgroup_list);
        detailLayout = (LinearLayout) root.findViewById(R.id.tv_grp_detail_lyt);
        backIcon = (ImageView) root.findViewById(R.id.tv_sub_grp_back);
    }

    /**
     * Applies theme and group data to the bound views, so it must run after bindViews; called
     * earlier it throws NullPointerException.
     */
    public final void populate() {
        ThemeConfig theme = ThemeConfig.getInstance();
        themeConfig = theme;

        ConsentUiHelper.setHtmlTextWithLinks(context, titleTv, theme.categoryTitle);

        TextView subgroupTitle = subgroupTitleTv;
        Context ctx = context;
        String key = StringDecoder.decode("5g5");

        // Fall back to the alternative key when the primary one is blank
        String value = this.groupJson.optString(key);
        // For example, if the first key maps to an empty string, the subgroup title comes from the
        // second key; a missing key also yields optString's empty string and takes the same path.
        if (ConsentPrefsUtil.isBlank(value)) {
            key = StringDecoder.decode("5gR");
        }

        ConsentUiHelper.setHtmlTextWithLinks(ctx, subgroupTitle, this.groupJson.optString(key));

        backIcon.setVisibility(View.VISIBLE);

        ThemeConfig theme1 = themeConfig;
        String fallbackColor = theme1.getTextColor();

        Order order = theme1.order;
        AdSetting titleStyle = order.titleStyle;
        AdSetting subtitleStyle = order.subtitleStyle;

        // Sizes are theme strings: a blank value keeps the layout's size, while a non-blank value
        // that is not a number makes Float.parseFloat throw NumberFormatException.
        if (!ConsentPrefsUtil.isBlank(titleStyle.targeting.size)) {
            titleTv.setTextSize(Float.parseFloat(titleStyle.targeting.size));
        }
        if (!ConsentPrefsUtil.isBlank(subtitleStyle.targeting.size)) {
            subgroupTitleTv.setTextSize(Float.parseFloat(subtitleStyle.targeting.size));
        }

        // Each title takes its own style color when one is set and otherwise the theme text color;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, the fallback
        // included.
        if (!ConsentPrefsUtil.isBlank(titleStyle.textColor)) {
            titleTv.setTextColor(Color.parseColor(titleStyle.textColor));
        } else {
            titleTv.setTextColor(Color.parseColor(fallbackColor));
        }

        if (!ConsentPrefsUtil.isBlank(subtitleStyle.textColor)) {
            subgroupTitleTv.setTextColor(Color.parseColor(subtitleStyle.textColor));
        } else {
            subgroupTitleTv.setTextColor(Color.parseColor(fallbackColor));
        }

        detailLayout.setBackgroundColor(Color.parseColor(theme1.getBackgroundColor()));

        // Gives the back icon its unfocused tint; onFocusChange later swaps between focused and
        // unfocused tints through the same helper.
        ViewStyleUtils.applyImageTint(false, theme1.order.reserves, backIcon);
        backIcon.setNextFocusDownId(R.id.tv_category_desc);

        JSONArray images = null;
        String imgKey = StringDecoder.decode("5gf");

        // images stays null when the key is absent or its value is not an array; in the second
        // case getJSONArray throws, the exception is logged with priority 6, and the list gets no
        // adapter.
        if (this.groupJson.has(imgKey)) {
            try {
                images = this.groupJson.getJSONArray(imgKey);
            } catch (JSONException exception) {
                StringBuilder msg = new StringBuilder(StringDecoder.decode("5gG"));
                String logTag = StringDecoder.decode("5gC");
                ExceptionLogger2.logException(exception, msg, logTag, 6);
            }
        }

        // An adapter is created only for a non-empty array, and the subgroup title color is then
        // reset to the theme text color, replacing the subtitle style color set above.
        if (images != null && !JsonUtils.isEmpty(images)) {
            String textColor = themeConfig.getTextColor();
            subgroupTitleTv.setTextColor(Color.parseColor(textColor));

            IllustrationAdapter adapter = new IllustrationAdapter(context, images, textColor);

            subgroupList.setAdapter(adapter);
        }
    }

    /**
     * Adapter callback that forwards the chosen group to the host with hasChild true and
     * isIabOption false.
     */
    @Override
    public final void onGroupSelected(JSONObject items) {
        TvPreferenceCenterFragment host = (TvPreferenceCenterFragment) listener;
        host.showChildFragment(items, true, false);
    }

    /**
     * Enter on a list item does nothing on this screen.
     */
    @Override
    public final void onEnterPressed() {
    }

    /**
     * Only the back icon reacts: it takes the focused tint while it holds focus and the normal
     * tint otherwise.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.tv_sub_grp_back) {
            ViewStyleUtils.applyImageTint(hasFocus, themeConfig.order.reserves, backIcon);
        }
    }

    /**
     * The id checks run one after another without returning early, except the down press on the
     * legal description, which returns true; every other path returns false, so the key still
     * reaches default handling.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The jsonKey value is the map key, the list entry and the argument to the consent reads
        // below; the strKey value is used only as the map value.
        String jsonKey = StringDecoder.decode("5gv");
        String strKey = StringDecoder.decode("5gF");

        if (v.getId() == R.id.card_list_of_partners) {
            int mappedKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

            // Mapped key 21 on the partners card opens the vendor list with a one-entry map from
            // the group's jsonKey value to its strKey value.
            if (mappedKey == 21) {
                HashMap<String, String> params = new HashMap<>();
                params.put(this.groupJson.optString(jsonKey), this.groupJson.optString(strKey));

                final TvPreferenceCenterFragment host = (TvPreferenceCenterFragment) listener;
                // The host's presenter field is cast to TvConsentDialog, so the host must hold
                // that type; step and the fragment arguments are set before showVendorList runs.
                final TvConsentDialog presenter = (TvConsentDialog) host.presenter;

                presenter.step = 4;
                presenter.updateFragmentArguments(1);

                presenter.showVendorList(params, true, false);
            }
        }

        if (v.getId() == R.id.card_list_of_policy_link) {
            int mappedKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

            // Mapped key 21 on the policy link card shows a QR dialog built from the theme's
            // policy link text and URL, styled with the same reserves setting used for the focus
            // tints.
            if (mappedKey == 21) {
                FragmentActivity activity = getActivity();
                ThemeConfig theme = themeConfig;

                ViewStyleUtils.showVendorQrDialog(
                        activity,
                        theme.policyLinkText,
                        theme.policyLinkUrl,
                        theme.order.reserves
                );
            }
        }

        // Key 23 leaves the detail view from any focused view
        if (v.getId() == R.id.tv_sub_grp_back && ViewStyleUtils.mapKeyEvent(keyCode, event) == 21
                || ViewStyleUtils.mapKeyEvent(keyCode, event) == 23) {
            // Both consent lookups use the group's jsonKey value and run before the back stack is
            // popped.
            consentManager.getPurposeConsentLocal(this.groupJson.optString(jsonKey));
            consentManager.getPurposeLegitInterestLocal(this.groupJson.optString(jsonKey));

            TvPreferenceCenterFragment host = (TvPreferenceCenterFragment) listener;
            // popBackStackImmediate pops synchronously, so the focus request below acts on the
            // screen now showing; detailFragment may be null, which the check covers.
            host.getChildFragmentManager().popBackStackImmediate();

            if (host.detailFragment != null) {
                host.detailFragment.detailParentLayout.requestFocus();
            }
        }

        if (v.getId() == R.id.ot_iab_legal_desc_tv) {
            boolean handled = false;

            int eventKey = event.getKeyCode();

            // Down on the legal description moves focus to the first visible of the accept, reject
            // and confirm buttons, in that order; the event is consumed even when none is visible.
            if (eventKey == KeyEvent.KEYCODE_DPAD_DOWN) {
                handled = true;

                TvPreferenceCenterFragment host = (TvPreferenceCenterFragment) listener;
                View targetView = null;

                if (host.acceptButton.getVisibility() == 0) {
                    targetView = host.acceptButton;
                } else if (host.rejectButton.getVisibility() == 0) {
                    targetView = host.rejectButton;
                } else if (host.confirmButton.getVisibility() == 0) {
                    targetView = host.confirmButton;
                }

                if (targetView != null) {
                    targetView.requestFocus();
                }
            }

            if (handled) {
                return true;
            }
        }

        if (v.getId() == R.id.card_list_of_sdks_sg) {
            int mappedKey = ViewStyleUtils.mapKeyEvent(keyCode, event);

            // Mapped key 21 on the SDK list card asks the host to show groups for a one-entry list
            // holding this group's jsonKey value.
            if (mappedKey == 21) {
                ArrayList<String> items = new ArrayList<>();
                items.add(this.groupJson.optString(jsonKey));

                TvPreferenceCenterFragment host = (TvPreferenceCenterFragment) listener;
                host.showGroups(items);
            }
        }

        return false;
    }

    /**
     * Callback from this screen to its host; onGroupSelected reaches showChildFragment through the
     * host cast, not through this interface.
     */
    public interface OnDetailActionListener {
        void showChildFragment(JSONObject groupData, boolean hasChild, boolean isIabOption);
    }
}
