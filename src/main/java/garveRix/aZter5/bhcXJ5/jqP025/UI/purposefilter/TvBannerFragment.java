/*
 * Builds a consent banner for TV screens from one shared BannerController and keeps keyboard focus
 * moving sensibly between its controls. onCreateView inflates the layout, stores every view in a
 * field, attaches this fragment as key and focus listener, fetches the controller and calls
 * refresh. refresh applies the controller's banner settings to text, colors, logo, QR code and
 * initial focus, then posts adjustFocusLinks so it runs once measured heights exist. onKey turns a
 * mapped left key on a button into an action on the TvConsentDialog listener, and the mapped code
 * 25 into focus moves. onFocusChange restyles a control as it gains or loses focus. Every other
 * method reads the view fields, so onCreateView must run before them.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.MalformedURLException;
import java.net.URL;

import runtime.strings.StringDecoder;

import app.consent.sdk.core.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ButtonState;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ViewStyleUtils;
import privacy.consent.sdk.core.UI.util.DialogUtils;

import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Node;
import app.consent.sdk.core.UI.tv.strings.BannerController;
import app.privacy.consent.sdk.UI.tv.strings.ConsentStrings;
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader;
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.api.model.BannerError;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;
import privacy.cmp.sdk.core.internal.BooleanUtils;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.BoolPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentLogHelper;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.app.privacy.sdk.internal.storage.DualSharedPreferences;

/**
 * Banner fragment for TV devices: styles its views from the banner settings
 * and moves the focus between the buttons on key events.
 */
public class TvBannerFragment extends Fragment implements
        View.OnKeyListener,
        View.OnFocusChangeListener {

    // Receives the banner's button actions.
    public interface ActionTarget {

    }

    /**
     * Root banner container; refresh paints its background with the banner color.
     */
    public LinearLayout bannerLayout;

    /**
     * refresh sets this to true only when the button alignment string matches; nothing shown here
     * sets it back to false. When true, onKey sends the mapped code 25 on a button through
     * moveFocusDown and consumes the key.
     */
    public boolean buttonsInline;

    /**
     * The process-wide BannerController from onCreateView; every styling and focus decision in
     * this fragment reads its bannerSettings, closeSettings, layoutType and vendorListButton.
     */
    public BannerController controller;

    /**
     * Separator between text and buttons: hidden in the inline layout, shown in the stacked one,
     * and colored with tertiaryItems.name.
     */
    public View buttonDivider;

    /**
     * At most one of these three optional text views is filled by refresh; controller.layoutType
     * picks which one.
     */
    public TextView adAfterTitleView;
    public TextView adAfterDescView;

    public TextView adAfterDpdView;

    public Button acceptButton;
    public Button rejectButton;
    public Button mpButton;
    public Button linkButton;
    public Button closeTextButton;
    public ImageView closeImage;
    public TextView titleView;
    public TextView descView;
    public TextView iabTitleView;
    public TextView iabDescView;
    public LinearLayout bottomButtonsLayout;
    public LinearLayout buttonLayout;
    public ImageView logoImage;
    /**
     * Captured in onCreate and used as the Context for the inflater theme, shared preferences,
     * system services and HTML text.
     */
    public FragmentActivity thisActivity;
    /**
     * onKey casts this to TvConsentDialog on every action branch, so it must hold a
     * TvConsentDialog before a handled key arrives.
     */
    public ActionTarget actionListener;
    /**
     * 0 lets refresh choose focus from button levels; 1 focuses mpButton and 2 focuses linkButton;
     * any other value requests no focus.
     */
    public int initialFocus;
    public LinearLayout qrCodeLayout;
    public ImageView qrCodeImg;
    public TextView qrCodeText;
    /**
     * Supplies the fallback logo when refresh does not load one from the network; may be null,
     * which leaves the logo unchanged.
     */
    public PcLogoProvider pcLogoProvider;
    public NestedScrollView scrollPane;
    /**
     * True when a close control takes part in focus; set by refresh's focus choice and recomputed
     * in adjustFocusLinks.
     */
    public boolean isDefaultFocus;
    /**
     * Starts true so that, until adjustFocusLinks has measured the views, moveFocusDown still
     * routes focus through the scroll pane.
     */
    public boolean plainTextDescription = true;

    /**
     * Retains the instance across configuration changes and keeps the hosting activity for later
     * calls.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        thisActivity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater localInflater = inflater;

        // When the banner is to be shown, the inflater is cloned with an AppCompat light,
        // no-action-bar theme so the banner views inflate with that theme; otherwise the caller's
        // inflater and theme are used.
        if (ConsentPrefsUtil.shouldShowBanner(thisActivity)) {
            localInflater =
                    inflater.cloneInContext(new ContextThemeWrapper(thisActivity, R.style.Theme_AppCompat_Light_NoActionBar));
        }

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = localInflater.inflate(R.layout.ot_banner_tvfragment, container, false);

        acceptButton = rootView.findViewById(R.id.btn_accept_TV);
        rejectButton = rootView.findViewById(R.id.btn_reject_TV);
        mpButton = rootView.findViewById(R.id.btn_mp_TV);
        titleView = rootView.findViewById(R.id.banner_title_tv);
        descView = rootView.findViewById(R.id.banner_desc_tv);
        bannerLayout = rootView.findViewById(R.id.banner_tv_layout);
        iabTitleView = rootView.findViewById(R.id.banner_iab_title_tv);
        iabDescView = rootView.findViewById(R.id.banner_iab_desc_tv);
        buttonDivider = rootView.findViewById(R.id.ot_tv_button_divider);
        closeImage = rootView.findViewById(R.id.tv_close_banner);
        logoImage = rootView.findViewById(R.id.ot_tv_banner_logo);
        adAfterDescView = rootView.findViewById(R.id.banner_ad_after_desc_tv);
        adAfterTitleView = rootView.findViewById(R.id.banner_ad_after_title_tv);
        adAfterDpdView = rootView.findViewById(R.id.banner_ad_after_dpd_tv);
        linkButton = rootView.findViewById(R.id.btn_VL_link_TV);
        closeTextButton = rootView.findViewById(R.id.tv_close_banner_text);
        bottomButtonsLayout = rootView.findViewById(R.id.button_layout_bottom);
        buttonLayout = rootView.findViewById(R.id.button_layout);
        scrollPane = rootView.findViewById(R.id.banner_detail_pane_tv);
        qrCodeLayout = rootView.findViewById(R.id.tv_qr_code_banner);
        qrCodeImg = rootView.findViewById(R.id.qrcode_img_tv_banner);
        qrCodeText = rootView.findViewById(R.id.tv_qr_code_text_banner);

        // Key listeners go on every control and on the scroll pane and description, so onKey sees
        // navigation keys from all of them; onKey only acts on six button ids.
        acceptButton.setOnKeyListener(this);
        rejectButton.setOnKeyListener(this);
        mpButton.setOnKeyListener(this);
        closeImage.setOnKeyListener(this);
        linkButton.setOnKeyListener(this);
        closeTextButton.setOnKeyListener(this);
        qrCodeImg.setOnKeyListener(this);
        qrCodeText.setOnKeyListener(this);
        scrollPane.setOnKeyListener(this);
        descView.setOnKeyListener(this);

        // descView is registered here, but onFocusChange has no branch for its id, so its focus
        // changes restyle nothing.
        descView.setOnFocusChangeListener(this);
        acceptButton.setOnFocusChangeListener(this);
        rejectButton.setOnFocusChangeListener(this);
        mpButton.setOnFocusChangeListener(this);
        linkButton.setOnFocusChangeListener(this);
        closeTextButton.setOnFocusChangeListener(this);
        closeImage.setOnFocusChangeListener(this);

        // read the initially focused button from the arguments
        if(getArguments() != null) {
            if (getArguments().containsKey(
                    StringDecoder.decode("5gCb"))) {
                initialFocus = getArguments().getInt(StringDecoder.decode("5gCk"));
            }
        }

        // Lazily creates the shared controller under the class lock, so two threads entering at
        // once still end up with the same single instance.
        BannerController bannerController;
        synchronized (BannerController.class) {
            if (BannerController.instance == null) {
                BannerController.instance = new BannerController();
            }
            bannerController = BannerController.instance;
        }
        controller = bannerController;
        // refresh reads every view field, so it runs only after all findViewById calls above have
        // assigned them.
        refresh();

        return rootView;
    }

    /**
     * Runs after layout via scrollPane.post and decides whether the scroll pane stays in the focus
     * path by comparing content height with the pane's height.
     */
    public final void adjustFocusLinks() {

        float fontScale = getResources().getConfiguration().fontScale;
        String message = StringDecoder.decode("5gC0")
                + fontScale;
        Logger2.log(
                StringDecoder.decode("5gCD"),
                Log.DEBUG,
                message
        );

        // Sums the measured heights of the five content views; before layout these are 0, which is
        // why refresh posts this method instead of calling it.
        double totalHeight = (
                descView.getMeasuredHeight()
                + titleView.getMeasuredHeight()
                + iabDescView.getMeasuredHeight()
                + iabTitleView.getMeasuredHeight()
                + qrCodeImg.getMeasuredHeight()
        );

        // Example: heights 300, 60, 200, 40 and 100 give 700; at fontScale 1.3 that is 910, which
        // exceeds a 800-pixel pane, so plainTextDescription becomes true.
        double actualHeight =  totalHeight * fontScale;

        double availableHeight = scrollPane.getHeight();

        plainTextDescription = actualHeight > availableHeight;

        // View.VISIBLE is 0, so isDefaultFocus is true when any of the three closeSettings values
        // is 0.
        isDefaultFocus = controller.closeSettings.visibility == View.VISIBLE
                || controller.closeSettings.height == View.VISIBLE
                || controller.closeSettings.spacing == View.VISIBLE;

        // Only when no close control shows, the content fits, the buttons are inline and the
        // description lacks the checked marker does the scroll pane leave the focus path.
        if (
                !isDefaultFocus
                && !plainTextDescription
                && buttonsInline
                &&
                !controller.bannerSettings.tertiaryItems.value.contains(StringDecoder.decode("5gCE"))
        ) {

            Logger2.log(
                    StringDecoder.decode("5gCD"),
                    Log.DEBUG,
                    StringDecoder.decode("5gCY")
                    + isDefaultFocus
            );

            // With the pane unfocusable, each button's up target is set to itself, so pressing up
            // keeps focus on the current button instead of jumping into the text.
            scrollPane.setFocusable(false);
            scrollPane.setFocusableInTouchMode(false);

            acceptButton.setNextFocusUpId(R.id.btn_accept_TV);
            rejectButton.setNextFocusUpId(R.id.btn_reject_TV);
            mpButton.setNextFocusUpId(R.id.btn_mp_TV);
            linkButton.setNextFocusUpId(R.id.btn_VL_link_TV);

        }

    }

    /**
     * Called from onKey with the id of the button that received the mapped code 25, and its caller
     * then consumes the key.
     */
    public final void moveFocusDown(int id){

        // If any condition holds, focus moves into the scroll pane and its down target points back
        // at the calling button, so the next down press returns there. Otherwise nothing changes,
        // yet the key is still consumed.
        if(
            isDefaultFocus
                ||
            plainTextDescription
                ||
            controller.bannerSettings.tertiaryItems.value.contains(StringDecoder.decode("5gCK"))
        ) {

            scrollPane.setNextFocusDownId(id);
            scrollPane.requestFocus();

            descView.setNextFocusDownId(id);

        }

    }

    /**
     * Visibility comes from item.weight and color from item.name; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, which is not caught here.
     */
    public final void styleTextView(TextView textView, AdSetting item) {
        textView.setVisibility(item.weight);
        textView.setTextColor(Color.parseColor(item.name));
        ConsentUiHelper.setHtmlTextWithLinks(thisActivity, textView, item.value);
    }

    /**
     * initial is true for the focused look and false for the unfocused one: onFocusChange passes
     * hasFocus, while refresh passes false. button supplies the border, background and tint
     * colors.
     */
    public final void styleCloseImage(boolean initial, AdSlot button) {

        String foregroundColor = StringDecoder.decode("5gCo"),
                borderColor = button.key,
                backgroundColor = button.network;

        // The rounded background uses the banner color from bannerSettings.title, or the decoded
        // default when title is null, and tertiaryItems.name as a further color.
        GradientDrawable imageDrawable = ViewStyleUtils.createRoundedBackground(
                initial,
                borderColor,
                backgroundColor,
                controller.bannerSettings.title == null ? foregroundColor : controller.bannerSettings.title,
                controller.bannerSettings.tertiaryItems.name,
                closeImage);

        // Focused: tints the current background and icon from button.network and button.placement,
        // but only when both are non-blank, since parseColor would throw on a blank string.
        if(initial) {

            if(!ConsentPrefsUtil.isBlank(button.network) && !ConsentPrefsUtil.isBlank(button.placement)) {
                closeImage.getBackground().setTint(Color.parseColor(button.network));
                closeImage.getDrawable().setTint(Color.parseColor(button.placement));
            }
        } else {
            // Unfocused: tints the background with tertiaryItems.name and the icon with the banner
            // color, falling back to the decoded default.
            closeImage.getBackground().setTint(Color.parseColor(controller.bannerSettings.tertiaryItems.name));
            closeImage.getDrawable().setTint(Color.parseColor(controller.bannerSettings.title != null ?
                    controller.bannerSettings.title : foregroundColor));
        }

        // The rounded drawable replaces the background only when button.type is non-blank, after
        // the tints above have been applied.
        if(!ConsentPrefsUtil.isBlank(button.type)) {
            closeImage.setBackground(imageDrawable);
        }

    }

    /**
     * Applies all banner settings to the views and chooses the first focus. It runs from
     * onCreateView once the view fields and controller are set, and it ends by posting
     * adjustFocusLinks.
     */
    public final void refresh() {

        // setup button layout, if it must be displayed inline
        if(ConsentStrings.getInstance().buttonAlignment.equalsIgnoreCase(
                StringDecoder.decode("5gCt"))) {
            buttonsInline = true;

            // In the inline row accept is leftmost, so its left focus target is itself and left
            // navigation does not leave it.
            acceptButton.setNextFocusLeftId(R.id.btn_accept_TV);
            bottomButtonsLayout.setVisibility(View.VISIBLE);
            buttonDivider.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.weight = 1.0f;
            // LinearLayout margins are raw pixels: 20 on the left and 10 on the right of each
            // button.
            params.setMargins(20, 0, 10, 0);
            params.gravity = Gravity.CENTER_VERTICAL;

            // The buttons are removed from buttonLayout first, since Android's addView throws
            // IllegalStateException for a view that still has a parent.
            buttonLayout.removeAllViewsInLayout();
            bottomButtonsLayout.addView(acceptButton,params);
            bottomButtonsLayout.addView(rejectButton,params);
            bottomButtonsLayout.addView(mpButton,params);
            bottomButtonsLayout.addView(linkButton,params);

        } else {

            bottomButtonsLayout.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // In the stacked layout, up from accept goes to the close text when height or spacing
            // is visible, otherwise to the close image if visible, otherwise it stays on accept.
            if (
                controller.closeSettings.height == View.VISIBLE
                || controller.closeSettings.spacing == View.VISIBLE
            ) {
                    acceptButton.setNextFocusUpId(R.id.tv_close_banner_text);

            } else if (controller.closeSettings.visibility == View.VISIBLE) {
                acceptButton.setNextFocusUpId(R.id.tv_close_banner);
            } else {
                acceptButton.setNextFocusUpId(R.id.btn_accept_TV);
            }

        }

        // set basic views
        AdSetting textObject;

        // The four settings items map to views in this order: primary to title, tertiary to
        // description, secondary to the IAB title, quaternary to the IAB description.
        textObject = controller.bannerSettings.primaryItems;
        styleTextView(titleView, textObject);

        textObject = controller.bannerSettings.tertiaryItems;
        styleTextView(descView, textObject);

        // The scroll pane can take focus from the D-pad but not in touch mode; adjustFocusLinks
        // may later remove it from the focus path.
        scrollPane.setFocusable(true);
        scrollPane.setFocusableInTouchMode(false);

        textObject = controller.bannerSettings.secondaryItems;
        styleTextView(iabTitleView, textObject);

        textObject = controller.bannerSettings.quaternaryItems;
        styleTextView(iabDescView, textObject);

        // The extra text shows only when its value is non-blank and its type equals "true"
        // ignoring case, for example "TRUE"; otherwise all three extra views keep their layout
        // state.
        textObject = controller.bannerSettings.extraItems;

        if (!ConsentPrefsUtil.isBlank(textObject.value)) {
            if (String.valueOf(true).equalsIgnoreCase(textObject.type)) {

                // the layout type decides which view shows the text
                if (controller.layoutType.equals(
                        StringDecoder.decode("5gC1")
                )) {
                    styleVisibleTextView(adAfterTitleView, textObject);
                } else if (controller.layoutType.equals(
                        StringDecoder.decode("5gCL")
                )) {
                    styleVisibleTextView(adAfterDpdView, textObject);
                } else {
                    styleVisibleTextView(adAfterDescView, textObject);
                }
            }
        }

        // logo: either the provider's logo or an image loaded from the settings' URL
        if (controller.bannerSettings.options.isEnabled()) {
            // Reads a flag from a second preferences file to decide whether the settings file is
            // read directly or through a DualSharedPreferences wrapper built with a stored name.
            Context appContext = thisActivity;
            SharedPreferences preferences =
                    appContext.getSharedPreferences(
                            StringDecoder.decode("5gCg"),
                            Context.MODE_PRIVATE);
            boolean usesDualPreferences =
                    BoolPrefsReader.getBooleanPref(
                            false,
                            appContext.getSharedPreferences(
                                    StringDecoder.decode("5gCU")
                                    +
                                    StringDecoder.decode("5gCd"), Context.MODE_PRIVATE),
                            StringDecoder.decode("5gCh"));
            SharedPreferences dualPreferences = null;
            if (usesDualPreferences) {
                dualPreferences = new DualSharedPreferences(
                        appContext,
                        preferences,
                        preferences.getString(
                                StringDecoder.decode("5gCH"),
                                StringDecoder.decode("5gCu")));
            }

            // A logo is fetched only when this stored flag is false; otherwise the provider's logo
            // is used if present.
            if (!(usesDualPreferences ? dualPreferences : preferences).getBoolean(
                    StringDecoder.decode("5gCc"),
                    false
            )) {
                // Repeats the same preferences lookup to read the flag that says whether
                // connectivity must be checked before fetching.
                Context context = thisActivity;
                SharedPreferences settingsPreferences =
                        context.getSharedPreferences(
                                StringDecoder.decode("5gCg"),
                                Context.MODE_PRIVATE);
                boolean settingsUseDualPreferences =
                        BoolPrefsReader.getBooleanPref(
                                false,
                                context.getSharedPreferences(
                                        StringDecoder.decode("5gCU")
                                        +
                                        StringDecoder.decode("5gCd"), Context.MODE_PRIVATE),
                                StringDecoder.decode("5gCh"));
                SharedPreferences dualSettingsPreferences = null;
                if (settingsUseDualPreferences) {
                    dualSettingsPreferences = new DualSharedPreferences(
                            context,
                            settingsPreferences,
                            settingsPreferences.getString(
                                    StringDecoder.decode("5gCH"),
                                    StringDecoder.decode("5gCu")));
                }
                boolean checksConnection =
                        (settingsUseDualPreferences ? dualSettingsPreferences : settingsPreferences).getBoolean(
                                StringDecoder.decode("5gCV"),
                                false
                        );

                boolean isConnectionAvailable = true;
                // Only when checking is enabled is the active network queried; a null NetworkInfo
                // counts as no connection, and the result is logged.
                if(checksConnection) {
                    ConnectivityManager connectivityManager
                            = (ConnectivityManager) thisActivity.getSystemService(StringDecoder.decode("5gC8"));
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    isConnectionAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();
                    ConsentLogHelper.logBoolean(
                            StringDecoder.decode("5gCO"),
                            isConnectionAvailable,
                            StringDecoder.decode("5gCA"),
                            Log.INFO
                    );
                }

                // Equivalent to not checking or being connected: the fetch is skipped only when
                // checking is on and there is no connection.
                if((!checksConnection)
                    || (checksConnection && isConnectionAvailable)
                ) {
                    String PCPageLink = controller.bannerSettings.options.getValue();
                    String HtmlPageData = null;
                    // A malformed link is logged and HtmlPageData stays null, yet loadImage is
                    // still called with the raw link and the ic_ot drawable as fallback resource.
                    try {
                        LinkTarget lt = new LinkTarget.WebViewUrl(new URL(PCPageLink));
                        HtmlPageData = HtmlLoader.fetch(lt);
                    } catch (MalformedURLException e) {
                        Logger2.log(
                                StringDecoder.decode("5gCa"),
                                Log.ERROR,
                                StringDecoder.decode("5gCm")
                                        + e.getMessage()
                        );
                    }
                    ImageLoader.loadImage(
                            R.drawable.ic_ot,
                            10000,
                            logoImage,
                            HtmlPageData,
                            PCPageLink,
                            StringDecoder.decode("5gCW")
                    );
                } else if(pcLogoProvider!=null && pcLogoProvider.getPcLogo() != null) {
                    // Offline with checking enabled: the provider's logo is used if available;
                    // otherwise the logo view is left as inflated.
                    logoImage.setImageDrawable(pcLogoProvider.getPcLogo());
                }
            } else if(pcLogoProvider!=null && pcLogoProvider.getPcLogo() != null) {
                logoImage.setImageDrawable(pcLogoProvider.getPcLogo());
            }
        }
        // Set Divider Color
        buttonDivider.setBackgroundColor(Color.parseColor(controller.bannerSettings.tertiaryItems.name));

        // Set Background Color
        String backColor = StringDecoder.decode("5gCw");

        // The banner color defaults to the decoded constant and is overridden by
        // bannerSettings.title when set; it colors both the banner and the bottom button row.
        if (controller.bannerSettings.title != null) {
            backColor = controller.bannerSettings.title;
        }
        bannerLayout.setBackgroundColor(Color.parseColor(backColor));
        bottomButtonsLayout.setBackgroundColor(Color.parseColor(backColor));
        AdSlot button;

        // Button styles map header to accept, footer to reject, summary to the manage-preferences
        // button and vendorListButton to the link button; onFocusChange uses the same mapping.
        button = controller.bannerSettings.header;
        ViewStyleUtils.applyButtonStyle(acceptButton, button);

        button = controller.bannerSettings.footer;
        ViewStyleUtils.applyButtonStyle(rejectButton, button);

        button = controller.bannerSettings.summary;
        ViewStyleUtils.applyButtonStyle(mpButton, button);

        //VL
        button = controller.vendorListButton;
        ViewStyleUtils.applyButtonStyle(linkButton, button);

        ButtonState close = controller.closeSettings;

        // Draws the close image in its unfocused style, using the header's colors.
        styleCloseImage(false, controller.bannerSettings.header);

        closeImage.setVisibility(close.visibility);

        // A non-blank close label is styled either as a full button from parentConfig when its
        // fallback flag is true, or as plain underlined link text with a banner-colored background
        // and no elevation.
        if (!ConsentPrefsUtil.isBlank(close.getLabel())) {

            closeTextButton.setText(close.getLabel());

            if (BooleanUtils.isTrue(close.parentConfig.fallback)) {
                ViewStyleUtils.applyButtonStyle(closeTextButton, close.parentConfig);
            } else {
                String closeTextColor = close.getCode();

                if (closeTextColor != null && !ConsentPrefsUtil.isBlank(closeTextColor)) {
                    closeTextButton.setTextColor(
                            Color.parseColor(closeTextColor)
                    );
                }

                closeTextButton.setPaintFlags(closeTextButton.getPaintFlags() |
                        Paint.UNDERLINE_TEXT_FLAG);

                closeTextButton.getBackground().setTint(
                        Color.parseColor(controller.bannerSettings.title != null ?
                                controller.bannerSettings.title : StringDecoder.decode("5gCw"))
                );

                closeTextButton.setElevation(0);

            }

        }

        // The close text's visibility comes from close.height whether or not a label was set.
        closeTextButton.setVisibility(close.height);

        // The QR block shows only when meta.summary is true, meta.title holds a non-blank URL and
        // DialogUtils reports "OT_BANNER" as enabled; otherwise the block is hidden.
        Node agree = controller.bannerSettings.meta;

        String url = agree.title;

        try {

            if (BooleanUtils.isTrue(agree.summary) &&
                    !ConsentPrefsUtil.isBlank(url)
                    &&
                DialogUtils.isEnabled(
                    getActivity(),
                    "OT_BANNER"
            )
            ) {
                qrCodeLayout.setVisibility(View.VISIBLE);
                // Loads the QR image for the URL into qrCodeImg, colored with the banner color and
                // tertiaryItems.name.
                ImageLoader.load(
                        url,
                        getActivity(),
                        controller.bannerSettings.title != null ? controller.bannerSettings.title : StringDecoder.decode("5gCw"),
                        controller.bannerSettings.tertiaryItems.name,
                        qrCodeImg,
                        false
                );

                // The same local now holds meta.label, shown as caption text only when non-blank.
                url = agree.label;

                if(!ConsentPrefsUtil.isBlank(url)) {
                    qrCodeText.setText(url);
                }

                if(!ConsentPrefsUtil.isBlank(controller.bannerSettings.tertiaryItems.name)) {
                    qrCodeText.setTextColor(Color.parseColor(controller.bannerSettings.tertiaryItems.name));
                }

            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception in the QR block, such as a bad color, is logged and swallowed so
            // refresh still sets focus, though the QR layout may already be visible.
            Logger2.log(
                    StringDecoder.decode("5gCa"),
                    Log.ERROR,
                    StringDecoder.decode("5gCJ")
                    + e
            );
        }

        // Priority is accept, reject, then the manage-preferences button, each only when its level
        // is 0, then the close image, then the close text. Example: header level 1 and footer
        // level 0 focuses reject.
        if(initialFocus == 0 ) {
            if (controller.bannerSettings.header.getLevel() == 0) {
                acceptButton.requestFocus();
            } else if (controller.bannerSettings.footer.getLevel() == 0) {
                rejectButton.requestFocus();
            } else if (controller.bannerSettings.summary.getLevel() == 0) {
                mpButton.requestFocus();
            } else if (close.visibility == View.VISIBLE) {
                isDefaultFocus = true;
                closeImage.requestFocus();
            } else if (close.height == View.VISIBLE) {
                isDefaultFocus = true;
                closeTextButton.requestFocus();
            } else {
                isDefaultFocus = false;
            }
        } else {
            // A nonzero initialFocus skips the level check; values other than 1 or 2 leave focus
            // where the framework puts it.
            if (initialFocus == 1) {
                mpButton.requestFocus();
            } else if (initialFocus == 2) {
                linkButton.requestFocus();
            }
        }

        // In the stacked layout without a default-focus close control, this overrides the earlier
        // up target and keeps up on accept.
        if(!buttonsInline && !isDefaultFocus) {
            acceptButton.setNextFocusUpId(R.id.btn_accept_TV);
        }

        // wait for view to be laid out before adjusting focus
        scrollPane.post(this::adjustFocusLinks);

    }

    // Shows the text view and applies the text's color and content.
    public final void styleVisibleTextView(
            TextView textView,
            AdSetting textObject
    ) {
        // Unlike styleTextView, this forces VISIBLE and skips setting text when the value is null.
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor(textObject.name));
        if (textObject.value != null) {
            ConsentUiHelper.setHtmlTextWithLinks(thisActivity, textView, textObject.value);
        }
    }

    /**
     * Checks the key against each of six control ids in turn. A mapped left key fires an action,
     * while the mapped code 25 moves focus and returns true only on the inline path.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // Left on accept, reject, close image, close text and link sends action codes 11, 12, 13,
        // 16 and 15; these branches do not return, so the method returns false afterwards.
        if ((v.getId() == R.id.btn_accept_TV) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            ((TvConsentDialog) actionListener).handleAction(11);
        }

        if ((v.getId() == R.id.btn_reject_TV) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            ((TvConsentDialog) actionListener).handleAction(12);
        }

        // Left on the manage-preferences button sends a ConsentEvent of type 5 carrying
        // BannerError 210 to the result listener, opens the settings fragment and updates the
        // dialog's fragment arguments with 1.
        if ((v.getId() == R.id.btn_mp_TV) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            TvConsentDialog dialog = (TvConsentDialog) actionListener;
            BannerError msg = new BannerError(210, BannerError.getResponseMessage(210));
            ConsentEvent event1 = new ConsentEvent(5);
            event1.viewData = msg;

            dialog.eventHandler.notifyResultListener(event1, dialog.eventDispatcher);
            dialog.showSettingsFragment();
            dialog.updateFragmentArguments(1);
        }

        if ((v.getId() == R.id.tv_close_banner) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            ((TvConsentDialog) actionListener).handleAction(13);
        }

        if ((v.getId() == R.id.tv_close_banner_text) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            ((TvConsentDialog) actionListener).handleAction(16);
        }

        if ((v.getId() == R.id.btn_VL_link_TV) && (ViewStyleUtils.mapKeyEvent(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT)) {
            ((TvConsentDialog) actionListener).handleAction(15);
        }

        // Code 25 on reject: inline layout routes through moveFocusDown and consumes the key.
        // Stacked layout refocuses reject only when accept and both close controls are hidden.
        if ((v.getId() == R.id.btn_reject_TV) && ViewStyleUtils.mapKeyEvent(keyCode, event) ==
                25) {

            if (buttonsInline) {

                moveFocusDown(R.id.btn_reject_TV);

                return true;
            }

            if (
                acceptButton.getVisibility() != View.VISIBLE &&
                closeTextButton.getVisibility() != View.VISIBLE &&
                closeImage.getVisibility() != View.VISIBLE
            ) {
                rejectButton.requestFocus();
            }
        }

        // Code 25 on accept in the stacked layout focuses the close text, else the close image,
        // else accept itself, in the same order as refresh's up target.
        if ((v.getId() == R.id.btn_accept_TV) && ViewStyleUtils.mapKeyEvent(keyCode, event) ==
                25) {

            if (buttonsInline) {

                moveFocusDown(R.id.btn_accept_TV);

                return true;
            }

            if (closeTextButton.getVisibility() == View.VISIBLE) {
                closeTextButton.requestFocus();
            } else if (closeImage.getVisibility() == View.VISIBLE) {
                closeImage.requestFocus();
            } else {
                acceptButton.requestFocus();
            }
        }

        // Code 25 on the manage-preferences button in the stacked layout keeps focus there only
        // when accept, reject and both close controls are all hidden.
        if ((v.getId() == R.id.btn_mp_TV) && ViewStyleUtils.mapKeyEvent(keyCode, event) ==
                25) {
            if (buttonsInline) {

                moveFocusDown(R.id.btn_mp_TV);

                return true;
            }
            if (
                acceptButton.getVisibility() != View.VISIBLE &&
                rejectButton.getVisibility() != View.VISIBLE &&
                closeTextButton.getVisibility() != View.VISIBLE &&
                closeImage.getVisibility() != View.VISIBLE
            ) {
                mpButton.requestFocus();
            }
        }

        // Code 25 on the link button has an effect only in the inline layout.
        if ((v.getId() == R.id.btn_VL_link_TV) && ViewStyleUtils.mapKeyEvent(keyCode, event) ==
                25) {

            if (buttonsInline) {

                moveFocusDown(R.id.btn_VL_link_TV);

                return true;

            }
        }

        // Returning false lets the framework apply its own handling, including default focus
        // search.
        return false;
    }

    /**
     * Restyles each button for its focus state from the same settings item refresh used. Views
     * without a matching branch, such as descView, are ignored.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        if(v.getId() == R.id.btn_accept_TV) {
            ViewStyleUtils.applyButtonColors(acceptButton, controller.bannerSettings.header, hasFocus);
        }

        if(v.getId() == R.id.btn_reject_TV) {
            ViewStyleUtils.applyButtonColors(rejectButton, controller.bannerSettings.footer, hasFocus);
        }

        if(v.getId() == R.id.btn_mp_TV) {
            ViewStyleUtils.applyButtonColors(mpButton, controller.bannerSettings.summary, hasFocus);
        }

        if(v.getId()== R.id.btn_VL_link_TV) {
            ViewStyleUtils.applyButtonColors(linkButton, controller.vendorListButton, hasFocus);
        }

        // A close text with the fallback flag gets button colors. Otherwise focus gives button
        // colors without underline, and losing focus restores the underlined, flat link look set
        // in refresh.
        if(v.getId() == R.id.tv_close_banner_text) {
            AdSlot button = controller.closeSettings.parentConfig;

            if(BooleanUtils.isTrue(button.fallback)) {
                ViewStyleUtils.applyButtonColors(closeTextButton, button, hasFocus);
            } else {

                String closeTextColor = controller.closeSettings.getCode();

                if (hasFocus) {
                    ViewStyleUtils.applyButtonColors(closeTextButton, button, true);

                    closeTextButton.setPaintFlags(
                            closeTextButton.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {

                    if (closeTextColor != null && !ConsentPrefsUtil.isBlank(closeTextColor)) {
                        closeTextButton.setTextColor(
                                Color.parseColor(closeTextColor)
                        );
                    }

                    closeTextButton.setPaintFlags(closeTextButton.getPaintFlags() |
                            Paint.UNDERLINE_TEXT_FLAG);

                    closeTextButton.getBackground().setTint(
                            Color.parseColor(controller.bannerSettings.title != null ?
                                    controller.bannerSettings.title : StringDecoder.decode("5gCI"))
                    );

                    closeTextButton.setElevation(0);
                }

            }

        }

        // The close image reuses styleCloseImage with hasFocus as its initial flag, so focus
        // selects the header-color tints.
        if(v.getId() == R.id.tv_close_banner) {
            styleCloseImage(hasFocus, controller.bannerSettings.header);
        }

    }
}
