package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.net.MalformedURLException;
import java.net.URL;

import runtime.strings.StringDecoder;

import org.json.JSONException;

import com.quanenix.consent.sdk.R;
import com.quanenix.consent.sdk.UI.OptionListener;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import com.quanenix.consent.sdk.UI.helper.AgeGateVerifier;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;
import app.sdk.core.common.UI.model.AdSetting;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Info;
import app.sdk.core.common.UI.model.OtConfigLoader;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentStatusStore;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import app.privacy.sdk.core.internal.logging.Logger2;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.CompletionListener;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.HtmlLoader;
import garveRix.aZter5.bhcXJ5.jqP025.links.LinkTarget;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

/**
 * A {@link BottomSheetDialogFragment} subclass that shows the age gate prompt.
 */
public class AgeGateDialogFragment  extends BottomSheetDialogFragment implements View.OnClickListener, OptionListener {

    public Button acceptButton, notNowButton;
    public ConsentManager store;
    public CompletionListener listener;
    public TextView poweredByView, titleView, descriptionView;
    public RelativeLayout parentLayout;
    public PcLogoProvider settings;
    public Info config;
    public Context context;
    public BottomSheetDialog dialog;
    public ImageView logoView;
    public ConsentUiHelper helper;

    /**
     * Re-expands the sheet for the new configuration. This relies on helper and dialog already
     * being set by onCreateView and the show listener.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.expandBottomSheet(getActivity(), dialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so this instance and its externally set fields, such as listener and settings,
        // survive configuration changes instead of being recreated.
        this.setRetainInstance(true);
        // Uses the application context so the manager holds no reference to the activity.
        store = new ConsentManager(getContext().getApplicationContext());
        DialogUtils.register(this, getActivity(), StringDecoder.decode("5uy1"));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        //create the bottom sheet dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //set on-show listener to control our bottom-sheet from code.
        dialog.setOnShowListener(dialog1 -> {
            // Stored so onConfigurationChanged can expand the same sheet again later.
            this.dialog = (BottomSheetDialog) dialog1;
            helper.expandBottomSheet(getActivity(), this.dialog);
            // With cancel disabled and every key consumed, neither back nor an outside tap closes
            // the sheet; only the two buttons do.
            this.dialog.setCancelable(false);
            // consume every key event so the dialog cannot be dismissed
            this.dialog.setOnKeyListener((dialog11, keyCode, event) -> true);
        });

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String TAG = StringDecoder.decode("5uyL");

        // Assign context
        context = getContext();

        AgeGateVerifier verifier = new AgeGateVerifier();
        // The check runs before anything is inflated. On failure the dialog is dismissed and no
        // view is returned.
        boolean validPrefs = verifier.isValid(ConsentUiHelper.resolveThemeMode(context, settings), context, store);

        if (!validPrefs) {
            dismiss();
            return null;
        }

        // helper is first assigned here, and every later styling and expand call depends on this
        // path having run.
        this.helper = new ConsentUiHelper();
        //inflate the age gate layout
        View view = this.helper.inflateThemedLayout(context, inflater, container, R.layout.fragment_ot_age_gate);

        //Set buttons
        acceptButton = view.findViewById(R.id.btn_accept);
        notNowButton = view.findViewById(R.id.btn_not_now);

        //Set parent layout of age gate
        parentLayout = view.findViewById(R.id.age_gate_parent_layout);

        //Set text views
        titleView = view.findViewById(R.id.age_gate_title);
        descriptionView = view.findViewById(R.id.age_gate_description);

        //Set Image Views
        logoView = view.findViewById(R.id.age_gate_logo);

        // Powered by logo view
        poweredByView = view.findViewById(R.id.view_powered_by_logo);

        // Set the button click listener
        acceptButton.setOnClickListener(this);
        notNowButton.setOnClickListener(this);

        // A parse failure is only logged. config then keeps its earlier value, null on first run,
        // and applyContent skips all styling.
        try {
            config = new OtConfigLoader(context).loadProfile();
        } catch (JSONException e) {
            ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("5uya")), TAG, android.util.Log.ERROR);
        }

        // Errors from applying content are logged rather than rethrown, so the inflated view is
        // still returned.
        try {
            applyContent();
            verifier.setPoweredByLogo(poweredByView, settings);
        } catch (JSONException jsonException) {
            ExceptionLogger2.logException(jsonException, new StringBuilder(StringDecoder.decode("5uyg")), TAG, android.util.Log.ERROR);
        }

        return view;
    }

    /**
     * Does nothing when config is null. Each blank config value falls back to a resource color or
     * default text.
     */
    public final void applyContent() throws JSONException {
        // Check if the config file exist and apply all content
        if (config != null) {
           // Set background color of Age Gate
            parentLayout.setBackgroundColor(
                    ConsentPrefsUtil.isBlank(config.url) ? ContextCompat.getColor(context, R.color.whiteOT) :
                            Color.parseColor(config.url));

            // Fallback colors for buttons whose config gives no background or text color.
            int buttonBackgroundColor = ContextCompat.getColor(context, R.color.groupItemSelectedBGOT);
            int primaryButtonTextColor = ContextCompat.getColor(context, R.color.whiteOT);

            // Get Age Gate Title label from config if not empty and update Text view
            AdSetting titleSetting = config.primaryDescriptor;
            styleText(titleView, titleSetting,
                    ConsentPrefsUtil.isBlank(titleSetting.name) ? StringDecoder.decode("5uyX") : titleSetting.name);

            // Get Age Gate Description label from config if not empty and update Text view
            AdSetting descriptionSetting = config.secondaryDescriptor;
            styleText(descriptionView, descriptionSetting,
                    ConsentPrefsUtil.isBlank(descriptionSetting.name) ? StringDecoder.decode("5uyX") : descriptionSetting.name);

            //  Get Age Gate btn Accept label from config if not empty and update button ui in AG
            styleActionButton(acceptButton, config.detail, buttonBackgroundColor, primaryButtonTextColor);

            // Get Age Gate btn Not Now label from config if not empty and update button ui in AG
            styleActionButton(notNowButton, config.extraDetail, buttonBackgroundColor, primaryButtonTextColor);

            // Show the logo if enabled (default image when no URL is set); otherwise shrink the logo view
            if (config.active) {
                // The logo URL is read from config.title.
                String logoUrl = config.title;
                if (!ConsentPrefsUtil.isBlank(logoUrl)) {
                    // Stays null when the URL is malformed, so the loader then receives null as
                    // the destination along with the raw URL.
                    String logoUrlDestination = null;
                    try {
                        logoUrlDestination = HtmlLoader.fetch(new LinkTarget.IntentUrl(new URL(logoUrl)));
                    } catch (MalformedURLException mfe) {
                        Logger2.log(StringDecoder.decode("5uy0"), android.util.Log.ERROR,
                                StringDecoder.decode("5uyr") + mfe.getMessage());
                    }
                    ImageLoader.loadImage(
                            R.drawable.ic_ag, 10000, logoView,
                            logoUrlDestination, logoUrl, StringDecoder.decode("5uyD"));
                } else {
                    // Logo is enabled but has no URL, so the bundled default image is shown.
                    logoView.setImageResource(R.drawable.ic_ag);
                }
            } else {
                // LayoutParams height is in pixels. The view stays in the layout at 20 px rather
                // than being removed.
                logoView.getLayoutParams().height = 20;
            }
        }
    }

    /**
     * Any selection closes the dialog; the option value is not used.
     */
    @Override
    public final void onOption(int option) {
        dismiss();
    }

    /**
     * Method to apply style changes to Button in age gate dialog fragment.
     *
     * @param button         Button view to apply style changes
     * @param adSlot         Ad Slot instance containing label, secondary code, id, and type to apply style changes to
     * @param backgroundCode Button background color used if none is configured
     * @param primaryCode    Button text color used if none is configured, except for the not-now button
     */
    public final void styleActionButton(Button button, AdSlot adSlot, int backgroundCode, int primaryCode) {
        TextStyle textStyle = adSlot.targeting;
        helper.applyButtonTypeface(button, textStyle, settings);

        // setTextSize(float) takes sp. A non-numeric size string throws NumberFormatException.
        if (!ConsentPrefsUtil.isBlank(textStyle.name)) {
            button.setTextSize(Float.parseFloat(textStyle.name));
        }
        button.setText(adSlot.getLabel());

        int colorValue;
        // Set label color for button
        if (!ConsentPrefsUtil.isBlank(adSlot.getCode())) {
            colorValue = Color.parseColor(adSlot.getCode());
        } else {
            if (button.equals(notNowButton)) {
                // Set label color for secondary button
                colorValue = ContextCompat.getColor(context, R.color.blackOT);
            } else {
                // Set primary label color as the default
                colorValue = primaryCode;
            }
        }
        button.setTextColor(colorValue);

        // Set button and label styles
        if (!ConsentPrefsUtil.isBlank(adSlot.id)) {
            helper.styleButton(context, button, adSlot, adSlot.id, adSlot.type);
        } else {
            // Set button color using attribute passed from age gate method
            if (button.equals(notNowButton)) {
                // Set style for secondary button
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                // Stroke width is the decoded string parsed as an int, in pixels.
                drawable.setStroke(Integer.parseInt(StringDecoder.decode("5uyE")), ContextCompat.getColor(context, R.color.blackOT));
                drawable.setColor(ContextCompat.getColor(context, R.color.whiteOT));
                button.setBackground(drawable);
            } else {
                button.setBackgroundColor(backgroundCode);
            }
        }
    }

    /**
     * Method to apply style changes to TextView (eg title and description) in age gate dialog fragment.
     *
     * @param view          TextView whose style changes to be applied
     * @param adSetting     AdSetting instance containing value, text style, and href to apply style changes to
     * @param defaultHexCode Hex code of the text color; black is used if blank
     */
    public final void styleText(TextView view, AdSetting adSetting, String defaultHexCode) {
        TextStyle textStyle = adSetting.targeting;
        // The shown text comes from value, not name.
        view.setText(adSetting.value);

        helper.applyTextTypeface(view, adSetting.targeting, settings);
        if (!ConsentPrefsUtil.isBlank(textStyle.name)) {
            // Set label text size
            view.setTextSize(Float.parseFloat(textStyle.name));
        }
        // Gravity is chosen from the setting's url field.
        ConsentUiHelper.setTextGravity(view, adSetting.url);
        int colorCode;
        // Set label color
        if (!ConsentPrefsUtil.isBlank(defaultHexCode)) {
            colorCode = Color.parseColor(defaultHexCode);
        } else {
            colorCode = ContextCompat.getColor(context, R.color.blackOT);
        }
        view.setTextColor(colorCode);
    }

    /**
     * Both buttons store a status, dismiss, log, then notify the listener; only the stored status
     * differs. Clicks on other ids do nothing.
     */
    @Override
    public final void onClick(View btn) {
        int btnID = btn.getId();
        ConsentStatusStore statusStore = new ConsentStatusStore(context);
        if (btnID == R.id.btn_accept) {
            statusStore.setConsentStatus(StringDecoder.decode("5uyo"));
            dismiss();
            Logger2.log(StringDecoder.decode("5uyK"), android.util.Log.DEBUG,
                    StringDecoder.decode("5uyY") + store.getAgeGatePromptValue());
            // listener is optional. Without it the choice is only recorded in the status store.
            if (listener == null) return;
            listener.onCompletion();
        } else if (btnID == R.id.btn_not_now) {
            statusStore.setConsentStatus(StringDecoder.decode("5uyt"));
            dismiss();
            Logger2.log(StringDecoder.decode("5uyK"), android.util.Log.DEBUG,
                    StringDecoder.decode("5uyY") + store.getAgeGatePromptValue());
            if (listener == null) return;
            listener.onCompletion();
        }
    }
}
