/*
 * Builds the TV preference-center screen. It inflates a layout holding a group list, a detail
 * container and confirm, accept, reject and close controls, styles them from the ThemeConfig
 * singleton, and fills the list from the loaded config's "Groups" array, with notice entries
 * placed in front. showDetailFragment swaps a GroupDetailFragment into the detail container, and
 * showChildFragment can replace it with a subgroup or illustration fragment; lifecycle observers
 * on those move focus into them when they resume. D-pad keys on the controls either hand numbered
 * actions to the presenter, cast to TvConsentDialog, or move focus into whichever detail fragment
 * exists. onCreate must run before onCreateView, and presenter, consentDetails, consentStore and
 * pcConfig are set from outside this class.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.purposefilter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.SdkConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.lvJkN5.vendors.GroupListAdapter;
import app.privacy.consent.sdk.UI.tv.strings.AppConfig;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ButtonState;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader;
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;
import app.privacy.sdk.core.internal.storage.ProfileManager;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.JsonErrorLogger;

/**
 * TV preference center: lists the consent groups and shows the selected group's details beside them.
 */
public class TvPreferenceCenterFragment extends Fragment implements GroupListAdapter.OnGroupSelectListener, View.OnKeyListener, View.OnFocusChangeListener, GroupDetailFragment.Listener, SubgroupDetailFragment.Host, IllustrationDetailFragment.OnDetailActionListener {

    public RecyclerView groupList;
    public Button confirmButton;
    public Button acceptButton;
    public Button rejectButton;
    public Button closeButton;
    /**
     * Every use casts this to TvConsentDialog, so at run time it must be that type; it is set from
     * outside, and any key path that forwards an action needs it.
     */
    public Callback presenter;
    public GroupListAdapter groupAdapter;
    /**
     * Set by showDetailFragment. onKey reads its fields without a null check, so it must exist
     * before the focus-moving keys arrive; that holds once onCreateView has found a config.
     */
    public GroupDetailFragment detailFragment;
    /**
     * Set by showChildFragment; either this or partnerFragment may be null, and onKey checks both
     * before moving focus into them.
     */
    public SubgroupDetailFragment listFragment;
    public IllustrationDetailFragment partnerFragment;
    public FragmentActivity activity;
    public ThemeConfig controller;
    public PcLogoProvider pcConfig;
    /**
     * This class reads the flag but does not set it. In onKey it picks between refreshing the
     * group list and walking focus into the detail fragments.
     */
    public boolean hasDetailView;
    public RelativeLayout pcLayout;
    public LinearLayout buttonLayout;
    public ImageView logoView;
    public ImageView closeIconView;
    public View divider;
    public EventDispatcher consentDetails;
    /**
     * The close keys use this to reset updated consent, and it is handed to every detail fragment
     * this class creates.
     */
    public ConsentManager consentStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity and the ThemeConfig singleton. onCreateView, prependNoticeItems
        // and refreshPcLogo all dereference them, so they fail if called before onCreate.
        activity = getActivity();
        controller = ThemeConfig.getInstance();
    }

    /**
     * Puts the notice entry and, when enabled, the partners link entry in front of the groups.
     * On a JSON error the groups are returned unchanged.
     */
    public final JSONArray prependNoticeItems(JSONArray groups) {
        // Both synthetic entries are written under these same two keys plus a marker flag, so they
        // sit in the list beside ordinary group objects.
        String key1 = StringDecoder.decode("5g5L");
        String key2 = StringDecoder.decode("5g5a");
        JSONObject privacyItem = new JSONObject();
        JSONArray allItems = new JSONArray();
        // A null input skips all work and returns an empty array rather than null.
        if (groups != null) {
            try {
                // A missing label falls back to the same decoded default, so neither key is ever
                // absent from the notice entry.
                String val1 = controller.policyLabel;
                if (val1 == null) {
                    val1 = StringDecoder.decode("5g5g");
                }
                privacyItem.put(key2, val1);
                String val2 = controller.cookieLabel;
                if (val2 == null) {
                    val2 = StringDecoder.decode("5g5g");
                }
                privacyItem.put(key1, val2);
                // The isAlertNotice marker is what lets later code tell this entry from a real
                // group.
                privacyItem.put("isAlertNotice", true);
                allItems.put(privacyItem);
                // Example: with the partners link enabled and three groups, the result has five
                // entries: notice at 0, partners link at 1 and the groups at 2 to 4; with it
                // disabled, the groups sit at 1 to 3.
                if (controller.showPartnersLink) {
                    JSONObject affilatesItem = new JSONObject();
                    String affilateName = StringDecoder.decode("5g5g");
                    AppConfig controller1 = AppConfig.getInstance();
                    SdkConfig consentSettings = controller1.sdkConfig;
                    // The partners entry takes its name from the SDK config only when that config
                    // and its nested format are non-null; otherwise the decoded default stays.
                    if (consentSettings != null && consentSettings.videoConfig.targeting.format != null) {
                        affilateName = consentSettings.videoConfig.targeting.format;
                    }
                    affilatesItem.put(key2, affilateName);
                    affilatesItem.put(key1, StringDecoder.decode("5g5g"));
                    affilatesItem.put("IS_PARTNERS_LINK", true);
                    allItems.put(affilatesItem);
                }
                // Groups are copied after the synthetic entries, keeping their original order.
                for (int i = 0; i < groups.length(); i++) {
                    allItems.put(groups.getJSONObject(i));
                }
            } catch (JSONException err) {
                // On failure the partly built array is dropped and the untouched input is
                // returned, so callers never get a half-built list.
                JsonErrorLogger.logJsonError(err, new StringBuilder(StringDecoder.decode("5g5U")), StringDecoder.decode("5g5d"), 6);
                return groups;
            }
        }
        return allItems;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int selectedIndex;
        String argKey = StringDecoder.decode("5g57");
        String tag = StringDecoder.decode("5g5i");
        // When shouldShowBanner is true, the inflater is re-themed with the AppCompat light
        // no-action-bar theme; otherwise the caller's inflater is used as is.
        LayoutInflater layoutInflater = ConsentPrefsUtil.shouldShowBanner(activity) ? inflater.cloneInContext(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_NoActionBar)) : inflater;
        View rootView = layoutInflater.inflate(R.layout.ot_pc_tvfragment, container, false);
        groupList = rootView.findViewById(R.id.tv_grp_list);
        groupList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        groupList.setLayoutManager(linearLayoutManager);
        confirmButton = rootView.findViewById(R.id.tv_btn_confirm);
        acceptButton = rootView.findViewById(R.id.tv_btn_accept_pc);
        rejectButton = rootView.findViewById(R.id.tv_btn_reject_pc);
        closeButton = rootView.findViewById(R.id.ot_tv_pc_close_button);
        pcLayout = rootView.findViewById(R.id.tv_pc_lyt);
        buttonLayout = rootView.findViewById(R.id.tv_btn_layout);
        logoView = rootView.findViewById(R.id.ot_tv_pc_logo);
        closeIconView = rootView.findViewById(R.id.ot_tv_pc_close);
        divider = rootView.findViewById(R.id.ot_pc_list_div_tv);
        // All five controls share this fragment as key and focus listener; onKey and onFocusChange
        // tell them apart by view id.
        confirmButton.setOnKeyListener(this);
        acceptButton.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        closeButton.setOnKeyListener(this);
        closeIconView.setOnKeyListener(this);
        confirmButton.setOnFocusChangeListener(this);
        acceptButton.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        closeButton.setOnFocusChangeListener(this);
        closeIconView.setOnFocusChangeListener(this);
        try {
            // loadConfig may return null. Styling still runs in that case, but no list or detail
            // pane is built.
            JSONObject configJSon = controller.loadConfig(activity);
            pcLayout.setBackgroundColor(Color.parseColor(controller.getBackgroundColor()));
            buttonLayout.setBackgroundColor(Color.parseColor(controller.getBackgroundColor()));
            divider.setBackgroundColor(Color.parseColor(controller.getDividerColor()));
            groupList.setBackgroundColor(Color.parseColor(controller.order.audit.id));
            AdSlot confirmActionStyle = controller.order.reserves;
            ViewStyleUtils.applyButtonStyle(confirmButton, confirmActionStyle);
            AdSlot acceptActionStyle = controller.order.loans;
            ViewStyleUtils.applyButtonStyle(acceptButton, acceptActionStyle);
            AdSlot rejectActionStyle = controller.order.holds;
            ViewStyleUtils.applyButtonStyle(rejectButton, rejectActionStyle);
            ButtonState closeBtnAttr = controller.closeButtonState;
            // The close icon starts in its unfocused look, styled with the confirm button's slot,
            // the same slot onFocusChange uses for it later.
            applyButtonStyle(false, confirmActionStyle);
            closeIconView.setVisibility(closeBtnAttr.visibility);
            // A non-blank label turns on the text close button. It gets full button styling when
            // the parent config's fallback is true; otherwise it gets an underlined link look:
            // optional text color, a background tinted to the page background and no elevation.
            if (!ConsentPrefsUtil.isBlank(closeBtnAttr.getLabel())) {
                closeButton.setText(closeBtnAttr.getLabel());
                if (BooleanUtils.isTrue(closeBtnAttr.parentConfig.fallback)) {
                    AdSlot applyButton = closeBtnAttr.parentConfig;
                    ViewStyleUtils.applyButtonStyle(closeButton, applyButton);
                } else {
                    String color1 = closeBtnAttr.getCode();
                    if (color1 != null && !ConsentPrefsUtil.isBlank(color1)) {
                        closeButton.setTextColor(Color.parseColor(color1));
                    }
                    closeButton.setPaintFlags(closeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    closeButton.getBackground().setTint(Color.parseColor(controller.getBackgroundColor()));
                    closeButton.setElevation(0);
                }
            }
            // The text button's visibility comes from closeBtnAttr.height, while the icon's comes
            // from closeBtnAttr.visibility.
            closeButton.setVisibility(closeBtnAttr.height);
            refreshPcLogo();
            if (configJSon != null) {
                JSONArray array = configJSon.getJSONArray("Groups");
                array = prependNoticeItems(array);
                // The starting selection comes from the fragment argument when it is present, else
                // 0. It only marks the adapter's selected row.
                if (getArguments() != null && getArguments().containsKey(argKey)) {
                    selectedIndex = getArguments().getInt(argKey);
                } else {
                    selectedIndex = 0;
                }
                groupAdapter = new GroupListAdapter(activity, array, this);
                groupAdapter.selectedPosition = selectedIndex;
                groupList.setAdapter(groupAdapter);
                // When prependNoticeItems succeeded, index 0 is the prepended notice entry, so the
                // detail pane opens on it whatever selectedIndex is.
                JSONObject defaultFragment = array.getJSONObject(0);
                showDetailFragment(defaultFragment);
            }
        } catch (JSONException error) {
            ExceptionLogger.logException(error, new StringBuilder(StringDecoder.decode("5g5s")), tag, 6);
        } catch (IndexOutOfBoundsException error) {
            Logger2.log(tag, 6, new StringBuilder(StringDecoder.decode("5g5B")).append(error.getMessage()).toString());
        }
        return rootView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.tv_btn_confirm && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(14);
        }
        // When the current group's JSON has this flag set, the group detail's iabVendorButton
        // takes focus ahead of its cards.
        String logKey = StringDecoder.decode("5g5l");
        // Mapped code 25 on confirm: without a detail view the list is just refreshed. Otherwise
        // focus is requested on the subgroup fragment, then the illustration fragment, then the
        // group detail, so the group detail is asked last and wins whenever its target can take
        // focus.
        if (v.getId() == R.id.tv_btn_confirm && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            if (!hasDetailView) {
                groupAdapter.notifyDataSetChanged();
            } else {
                if (listFragment != null) {
                    if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                        listFragment.onCard.requestFocus();
                    } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                        listFragment.offCard.requestFocus();
                    } else if (listFragment.descriptionText != null) {
                        listFragment.descriptionText.requestFocus();
                    }
                }
                if (partnerFragment != null && partnerFragment.subgroupTitleTv != null) {
                    partnerFragment.subgroupTitleTv.requestFocus();
                }
                // Within the group detail, the first match among the vendor button (flag set), the
                // visible on card, off card or description gets focus.
                if (detailFragment.groupJson.optBoolean(logKey)) {
                    detailFragment.iabVendorButton.requestFocus();
                } else if (detailFragment.cardOn.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOn.requestFocus();
                } else if (detailFragment.cardOff.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOff.requestFocus();
                } else if (detailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                    detailFragment.categoryDesc.requestFocus();
                }
            }
            return true;
        }
        // Same focus walk as the confirm branch, triggered from the accept button.
        if (v.getId() == R.id.tv_btn_accept_pc && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            if (!hasDetailView) {
                groupAdapter.notifyDataSetChanged();
            } else {
                if (listFragment != null) {
                    if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                        listFragment.onCard.requestFocus();
                    } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                        listFragment.offCard.requestFocus();
                    } else if (listFragment.descriptionText != null) {
                        listFragment.descriptionText.requestFocus();
                    }
                }
                if (partnerFragment != null && partnerFragment.subgroupTitleTv != null) {
                    partnerFragment.subgroupTitleTv.requestFocus();
                }
                if (detailFragment.groupJson.optBoolean(logKey)) {
                    detailFragment.iabVendorButton.requestFocus();
                } else if (detailFragment.cardOn.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOn.requestFocus();
                } else if (detailFragment.cardOff.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOff.requestFocus();
                } else if (detailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                    detailFragment.categoryDesc.requestFocus();
                }
            }
            return true;
        }
        // Same focus walk again, triggered from the reject button.
        if (v.getId() == R.id.tv_btn_reject_pc && ViewStyleUtils.mapKeyEvent(keyCode, event) == 25) {
            if (!hasDetailView) {
                groupAdapter.notifyDataSetChanged();
            } else {
                if (listFragment != null) {
                    if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                        listFragment.onCard.requestFocus();
                    } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                        listFragment.offCard.requestFocus();
                    } else if (listFragment.descriptionText != null) {
                        listFragment.descriptionText.requestFocus();
                    }
                }
                if (partnerFragment != null && partnerFragment.subgroupTitleTv != null) {
                    partnerFragment.subgroupTitleTv.requestFocus();
                }
                if (detailFragment.groupJson.optBoolean(logKey)) {
                    detailFragment.iabVendorButton.requestFocus();
                } else if (detailFragment.cardOn.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOn.requestFocus();
                } else if (detailFragment.cardOff.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOff.requestFocus();
                } else if (detailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                    detailFragment.categoryDesc.requestFocus();
                }
            }
            return true;
        }
        // DPAD_LEFT on accept forwards action 21 and on reject action 22; neither returns early,
        // so the method goes on to return false.
        if (v.getId() == R.id.tv_btn_accept_pc && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(21);
        }
        if (v.getId() == R.id.tv_btn_reject_pc && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(22);
        }
        // Back is acted on only at ACTION_UP, so one press forwards action 23 once rather than on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(23);
        }
        // Left on either close control first resets updated consent through consentStore, then
        // forwards the same action 23 as Back.
        if ((v.getId() == R.id.ot_tv_pc_close || v.getId() == R.id.ot_tv_pc_close_button) && ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            consentStore.resetUpdatedConsent();
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(23);
        }
        // Mapped code 26 on a close control runs the same walk as the button branches.
        if ((v.getId() == R.id.ot_tv_pc_close || v.getId() == R.id.ot_tv_pc_close_button) && ViewStyleUtils.mapKeyEvent(keyCode, event) == 26) {
            if (!hasDetailView) {
                groupAdapter.notifyDataSetChanged();
            } else {
                if (listFragment != null) {
                    if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                        listFragment.onCard.requestFocus();
                    } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                        listFragment.offCard.requestFocus();
                    } else if (listFragment.descriptionText != null) {
                        listFragment.descriptionText.requestFocus();
                    }
                }
                if (partnerFragment != null && partnerFragment.subgroupTitleTv != null) {
                    partnerFragment.subgroupTitleTv.requestFocus();
                }
                if (detailFragment.groupJson.optBoolean(logKey)) {
                    detailFragment.iabVendorButton.requestFocus();
                } else if (detailFragment.cardOn.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOn.requestFocus();
                } else if (detailFragment.cardOff.getVisibility() == View.VISIBLE) {
                    detailFragment.cardOff.requestFocus();
                } else if (detailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                    detailFragment.categoryDesc.requestFocus();
                }
            }
            return true;
        }
        // Mapped code 24 skips the hasDetailView check and always walks the detail fragments, so
        // detailFragment must be non-null here.
        if ((v.getId() == R.id.ot_tv_pc_close || v.getId() == R.id.ot_tv_pc_close_button) && ViewStyleUtils.mapKeyEvent(keyCode, event) == 24) {
            if (listFragment != null) {
                if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                    listFragment.onCard.requestFocus();
                } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                    listFragment.offCard.requestFocus();
                } else if (listFragment.descriptionText != null) {
                    listFragment.descriptionText.requestFocus();
                }
            }
            if (partnerFragment != null && partnerFragment.subgroupTitleTv != null) {
                partnerFragment.subgroupTitleTv.requestFocus();
            }
            if (detailFragment.groupJson.optBoolean(logKey)) {
                detailFragment.iabVendorButton.requestFocus();
            } else if (detailFragment.cardOn.getVisibility() == View.VISIBLE) {
                detailFragment.cardOn.requestFocus();
            } else if (detailFragment.cardOff.getVisibility() == View.VISIBLE) {
                detailFragment.cardOff.requestFocus();
            } else if (detailFragment.categoryDesc.getVisibility() == View.VISIBLE) {
                detailFragment.categoryDesc.requestFocus();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Restyles whichever control changed focus. The three action buttons take their own AdSlot
        // colors. The close text button uses its parent config when fallback is true; otherwise it
        // switches between filled colors without an underline when focused and the underlined link
        // look when not. The close icon reuses the confirm slot.
        if (v.getId() == R.id.tv_btn_confirm) {
            ViewStyleUtils.applyButtonColors(confirmButton, controller.order.reserves, hasFocus);
        }
        if (v.getId() == R.id.tv_btn_reject_pc) {
            ViewStyleUtils.applyButtonColors(rejectButton, controller.order.holds, hasFocus);
        }
        if (v.getId() == R.id.tv_btn_accept_pc) {
            ViewStyleUtils.applyButtonColors(acceptButton, controller.order.loans, hasFocus);
        }
        if (v.getId() == R.id.ot_tv_pc_close_button) {
            AdSlot parentConfig1 = controller.closeButtonState.parentConfig;
            if (BooleanUtils.isTrue(parentConfig1.fallback)) {
                ViewStyleUtils.applyButtonColors(closeButton, parentConfig1, hasFocus);
            } else {
                Button closeBtn = closeButton;
                String color1 = controller.closeButtonState.getCode();
                if (hasFocus) {
                    ViewStyleUtils.applyButtonColors(closeBtn, parentConfig1, true);
                    closeBtn.setPaintFlags(closeBtn.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                } else {
                    if (color1 != null && !ConsentPrefsUtil.isBlank(color1)) {
                        closeBtn.setTextColor(Color.parseColor(color1));
                    }
                    closeBtn.setPaintFlags(closeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    closeBtn.getBackground().setTint(Color.parseColor(controller.getBackgroundColor()));
                    closeBtn.setElevation(0);
                }
            }
        }
        if (v.getId() == R.id.ot_tv_pc_close) {
            applyButtonStyle(hasFocus, controller.order.reserves);
        }
    }

    public final void applyButtonStyle(boolean hasFocus, AdSlot config) {
        // The rounded background is always built from the slot's key and network colors plus the
        // theme's background and divider colors, but it is installed only when the slot's type is
        // non-blank.
        GradientDrawable backgroundDrawable = ViewStyleUtils.createRoundedBackground(hasFocus, config.key, config.network, controller.getBackgroundColor(), controller.getDividerColor(), closeIconView);
        // When focused, the icon background takes network and the glyph takes placement, but only
        // if both are non-blank. When unfocused, the divider color goes behind and the page
        // background color goes on the glyph.
        if (hasFocus) {
            if (!ConsentPrefsUtil.isBlank(config.network) && !ConsentPrefsUtil.isBlank(config.placement)) {
                closeIconView.getBackground().setTint(Color.parseColor(config.network));
                closeIconView.getDrawable().setTint(Color.parseColor(config.placement));
            }
        } else {
            closeIconView.getBackground().setTint(Color.parseColor(controller.getDividerColor()));
            closeIconView.getDrawable().setTint(Color.parseColor(controller.getBackgroundColor()));
        }
        if (!ConsentPrefsUtil.isBlank(config.type)) {
            closeIconView.setBackground(backgroundDrawable);
        }
    }

    public final void refreshPcLogo() {
        // When the ledger setting is enabled, this picks the header logo's source. When it is
        // disabled, it only resets the logo to wrap-content layout params with a top margin.
        if (controller.order.ledger.isEnabled()) {
            SharedPreferences bannerPrefs = activity.getSharedPreferences(StringDecoder.decode("5g5h"), Context.MODE_PRIVATE);
            SharedPreferences prefs = null;
            ProfileManager profileManager = new ProfileManager(activity);
            String link2 = StringDecoder.decode("5g5u");
            String link4 = StringDecoder.decode("5g5H");
            // When the profile flag is set, reads go through DualSharedPreferences built with the
            // stored id, which defaults to link2; otherwise the plain preferences file is read.
            if (profileManager.isProfileFlagSet()) {
                String pcId = bannerPrefs.getString(link4, link2);
                prefs = new DualSharedPreferences(activity, bannerPrefs, pcId);
            }
            // The first stored boolean decides the path. When it is true, only a local pcConfig
            // logo is used, if any; when it is false, the remote link is considered.
            if (!(prefs != null ? prefs : bannerPrefs).getBoolean(StringDecoder.decode("5g5c"), false)) {
                bannerPrefs = activity.getSharedPreferences(StringDecoder.decode("5g5h"), Context.MODE_PRIVATE);
                SharedPreferences profilePrefs = null;
                ProfileManager profileManager2 = new ProfileManager(activity);
                if (profileManager2.isProfileFlagSet()) {
                    String pcId = bannerPrefs.getString(link4, link2);
                    profilePrefs = new DualSharedPreferences(activity, bannerPrefs, pcId);
                }
                // When the second boolean is true, connectivity is checked first. Offline, the
                // local logo is shown if one exists and the method returns either way without
                // fetching.
                if ((profilePrefs != null ? profilePrefs : bannerPrefs).getBoolean(StringDecoder.decode("5g5V"), false)) {
                    ConnectivityManager connectivityCheck = (ConnectivityManager) (activity.getSystemService(StringDecoder.decode("5g58")));
                    NetworkInfo networkInfo = connectivityCheck.getActiveNetworkInfo();
                    boolean connectionAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
                    ConsentLogHelper.logBoolean(StringDecoder.decode("5g5O"), connectionAvailable, StringDecoder.decode("5g5A"), 4);
                    // Offline: fall back to the locally supplied logo, if any
                    if (!connectionAvailable) {
                        if (pcConfig != null && pcConfig.getPcLogo() != null) {
                            logoView.setImageDrawable(pcConfig.getPcLogo());
                            return;
                        } else {
                            return;
                        }
                    }
                }
                // Reached when online, or when the second flag is false. The ledger value is
                // parsed as a URL and fetched through HtmlLoader; a malformed URL is logged and
                // content stays null.
                String pcLogoLink = controller.order.ledger.getValue();
                String content = null;
                try {
                    LinkTarget.DeepLinkUrl deepLink = new LinkTarget.DeepLinkUrl(new URL(pcLogoLink));
                    content = HtmlLoader.fetch(deepLink);
                } catch (MalformedURLException err) {
                    Logger2.log(StringDecoder.decode("5g5W"), 6, new StringBuilder(StringDecoder.decode("5g5m")).append(err.getMessage()).toString());
                }
                // ImageLoader receives the bundled ic_ot drawable, the numeric argument 10 * 1000
                // = 10000, the target view, the fetched content (possibly null) and the original
                // link.
                ImageLoader.loadImage(R.drawable.ic_ot, 10 * 1000, logoView, content, pcLogoLink, StringDecoder.decode("5g5w"));
            } else if (pcConfig != null && pcConfig.getPcLogo() != null) {
                logoView.setImageDrawable(pcConfig.getPcLogo());
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ot_sdk_search_margin);
            logoView.setLayoutParams(layoutParams);
        }
    }

    public final void showDetailFragment(JSONObject groupData) {
        // A null group does nothing. Otherwise each call builds a fresh GroupDetailFragment and
        // swaps it into the detail container.
        if (groupData != null) {
            EventDispatcher callback2 = consentDetails;
            ConsentManager consentStore2 = consentStore;
            GroupDetailFragment fragment = new GroupDetailFragment();
            Bundle bundle = new Bundle();
            String fragmentKey = StringDecoder.decode("5g5I");
            bundle.putString(fragmentKey, fragmentKey);
            fragment.setArguments(bundle);
            // hadGroup is read before groupJson is assigned, so populateViews runs only if the new
            // fragment already held a group.
            boolean hadGroup = fragment.groupJson != null;
            fragment.groupJson = groupData;
            if (hadGroup) {
                fragment.populateViews();
            }
            // The event sink, listener and consent store are wired before the transaction is
            // committed.
            fragment.eventSink = callback2;
            fragment.listener = this;
            fragment.isChild = false;
            fragment.consentStore = consentStore2;
            detailFragment = fragment;
            // Each call pushes an unnamed entry onto the child back stack, so repeated selections
            // stack up.
            getChildFragmentManager().beginTransaction().replace(R.id.ot_pc_detail_container, detailFragment).addToBackStack(null).commit();
        }
    }

    public final void dispatchAction(int action) {
        // Handles codes coming back from the child fragments: 24 refreshes the group list, 26
        // moves focus to accept, and 18 and 17 go unchanged to the presenter. Other values are
        // ignored, and at most one check matches per call.
        if (action == 24) {
            groupAdapter.notifyDataSetChanged();
        }
        if (action == 26) {
            acceptButton.requestFocus();
        }
        if (18 == action) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(18);
        }
        if (17 == action) {
            TvConsentDialog view = (TvConsentDialog) presenter;
            view.handleAction(17);
        }
    }

    @Override
    public final void showChildFragment(JSONObject groupData, boolean hasChild, boolean isIabOption) {
        // Replaces the detail pane with a subgroup view, or with the illustration view when
        // isIabOption is true. Each gets a bundle entry holding the decoded key, and this fragment
        // as its host or listener.
        String key = StringDecoder.decode("5g5j");
        if (!isIabOption) {
            EventDispatcher dispatcher = consentDetails;
            ConsentManager manager = consentStore;
            SubgroupDetailFragment fragment = new SubgroupDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("5g5z"), key);
            fragment.setArguments(bundle);
            boolean hadGroup = fragment.groupData != null;
            fragment.groupData = groupData;
            if (hadGroup) {
                fragment.bindData();
            }
            fragment.eventListener = dispatcher;
            fragment.host = this;
            // hasChild is passed only to the subgroup fragment; the illustration branch ignores
            // it.
            fragment.hasChild = hasChild;
            fragment.consentStore = manager;
            listFragment = fragment;
            getChildFragmentManager().beginTransaction().replace(R.id.ot_pc_detail_container, listFragment).addToBackStack(null).commit();
            // The observer fires on every lifecycle event of the subgroup fragment and pulls focus
            // into it at each ON_RESUME, including after a back-stack pop.
            listFragment.getLifecycle().addObserver((LifecycleEventObserver) this::restoreFocusOnResume);
        } else {
            ConsentManager manager = consentStore;
            IllustrationDetailFragment fragment = new IllustrationDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("5g5T"), key);
            fragment.setArguments(bundle);
            boolean hadGroup = fragment.groupJson != null;
            fragment.groupJson = groupData;
            if (hadGroup) {
                fragment.populate();
            }
            fragment.listener = this;
            fragment.consentManager = manager;
            partnerFragment = fragment;
            getChildFragmentManager().beginTransaction().replace(R.id.ot_pc_detail_container, partnerFragment).addToBackStack(null).commit();
            // Same resume-focus hookup for the illustration fragment, using the handler that
            // targets its title.
            partnerFragment.getLifecycle().addObserver((LifecycleEventObserver) this::restoreFocusOnResumeSecondary);
        }
    }

    public final void restoreFocusOnResume(LifecycleOwner source, Lifecycle.Event event) {
        // Acts only on ON_RESUME. It clears focus from the three action buttons, then gives focus
        // to the first visible card, or else to the description, which needs only to be non-null.
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            rejectButton.clearFocus();
            acceptButton.clearFocus();
            confirmButton.clearFocus();
            if (listFragment.onCard != null && listFragment.onCard.getVisibility() == View.VISIBLE) {
                listFragment.onCard.requestFocus();
            } else if (listFragment.offCard != null && listFragment.offCard.getVisibility() == View.VISIBLE) {
                listFragment.offCard.requestFocus();
            } else if (listFragment.descriptionText != null) {
                listFragment.descriptionText.requestFocus();
            }
        }
    }

    public final void restoreFocusOnResumeSecondary(LifecycleOwner source, Lifecycle.Event event) {
        // Same as restoreFocusOnResume but for the illustration fragment: its title takes focus
        // when present, and otherwise nothing is focused after the buttons are cleared.
        if (event.compareTo(Lifecycle.Event.ON_RESUME) == 0) {
            rejectButton.clearFocus();
            acceptButton.clearFocus();
            confirmButton.clearFocus();
            if (partnerFragment.subgroupTitleTv != null) {
                partnerFragment.subgroupTitleTv.requestFocus();
            }
        }
    }

    public final void showGroups(ArrayList customGroupsIds) {
        // Hands navigation to the presenter: sets its step to 6, updates its arguments with 1,
        // reports event 25 to its dispatcher, then shows an SdkListFragment built from its
        // dispatcher, consent manager and logo provider plus the given custom group ids.
        TvConsentDialog targetFragment = (TvConsentDialog) presenter;
        targetFragment.step = 6;
        targetFragment.updateFragmentArguments(1);
        ConsentEvent consentEvent = new ConsentEvent(25);
        ConsentUiHelper.notifyResultListener(consentEvent, targetFragment.eventDispatcher);
        EventDispatcher eventDispatcher = targetFragment.eventDispatcher;
        ConsentManager consentManager = targetFragment.consentManager;
        PcLogoProvider logoProvider = targetFragment.vendorConfig;
        SdkListFragment groupsFragment = new SdkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("5g5J"), StringDecoder.decode("5g5b"));
        groupsFragment.setArguments(bundle);
        groupsFragment.listener = targetFragment;
        groupsFragment.customGroupIds = customGroupsIds;
        groupsFragment.consentManager = consentManager;
        groupsFragment.settings = eventDispatcher;
        groupsFragment.logoProvider = logoProvider;
        // Unlike the detail swaps, this transaction runs in the presenter's child manager,
        // replaces its main layout and uses a named back-stack entry.
        targetFragment.getChildFragmentManager().beginTransaction().replace(R.id.tv_main_lyt, groupsFragment).addToBackStack(StringDecoder.decode("5g5k")).commit();
    }

    /**
     * An empty type; every use in this class casts the presenter to TvConsentDialog, so any other
     * implementation would throw ClassCastException at the first forwarded action.
     */
    public interface Callback {
    }
}
