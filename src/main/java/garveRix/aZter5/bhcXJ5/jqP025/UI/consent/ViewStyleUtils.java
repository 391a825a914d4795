/*
 * Static helpers that style consent widgets from AdSlot colour strings, clean HTML text and map
 * key input. Most colour work goes through parseColorOrDefault, which turns a blank string into 0.
 * The button helpers mostly share one pattern. A selected state uses key, network and placement
 * with elevation 6. An unselected state uses type, id and getCode with elevation 0. Several
 * helpers replace the background with a GradientDrawable only when type is non-blank. There are
 * also helpers for a vendor QR dialog and a contrast prefix for hex colours.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import runtime.strings.StringDecoder;

import privacy.sdk.mobile.core.R;
import app.privacy.consent.sdk.UI.tv.strings.ThemeConfig;
import privacy.consent.sdk.core.UI.util.DialogUtils;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.Details;
import app.sdk.core.common.UI.model.Order;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import garveRix.aZter5.bhcXJ5.jqP025.UI.color.ImageLoader;

public final class ViewStyleUtils {
    /**
     * Input must be non-null. Empty input returns a decoded constant at once. Otherwise a DOTALL
     * regex picks the path. On a full match, one substring is replaced, the markers are swapped
     * only under the start/end test, and the rest goes through Html.fromHtml with a
     * ListTagHandler. On no match, all four markers are replaced unconditionally and no HTML
     * parsing happens.
     */
    public static String stripHtml(String input) {
        if (input.isEmpty()) {
            String blankResult = StringDecoder.decode("517");
            return blankResult;
        }
        String regex = StringDecoder.decode("51i");
        int flags = Pattern.DOTALL;
        Pattern pattern = Pattern.compile(regex, flags);
        // matches() needs the whole input to match the pattern, not just a part of it.
        Matcher matcher = pattern.matcher(input);
        String searchText = StringDecoder.decode("516");
        String replacementText = StringDecoder.decode("51S");
        if (matcher.matches()) {
            input = input.replace(searchText, replacementText);

            String startMarker = StringDecoder.decode("51N");
            String endMarker = StringDecoder.decode("51l");
            String replacement = StringDecoder.decode("517");
            // Either end matching is enough, and then every occurrence of both outer and both
            // inner markers is replaced, not only those at the ends.
            if (input.startsWith(startMarker) || input.endsWith(endMarker)) {
                input = input.replace(startMarker, replacement);
                input = input.replace(endMarker, replacement);

                String innerMarker = StringDecoder.decode("51s");
                String innerEndMarker = StringDecoder.decode("51B");
                input = input.replace(innerMarker, replacement);
                input = input.replace(innerEndMarker, replacement);
            }

            ConsentUiHelper.ListTagHandler listTagHandler = new ConsentUiHelper.ListTagHandler();
            String output = input;

            Spanned spanned = Html.fromHtml(output, null, listTagHandler);
            // Copying into a SpannableStringBuilder and calling toString drops all span styling,
            // so only the parsed text comes back.
            CharSequence trim = new SpannableStringBuilder(spanned);
            return trim.toString();
        }

        String startMarker = StringDecoder.decode("51N");
        String endMarker = StringDecoder.decode("51l");
        String replacement = StringDecoder.decode("517");
        input = input.replace(startMarker, replacement);
        input = input.replace(endMarker, replacement);

        String innerMarker = StringDecoder.decode("51s");
        String innerEndMarker = StringDecoder.decode("51B");
        input = input.replace(innerMarker, replacement);
        input = input.replace(innerEndMarker, replacement);

        String output = input;
        return output;
    }

    /**
     * Sets visibility from getLevel and text from getLabel, then styles the button as unselected
     * through resetButtonStyle.
     */
    public static void applyButtonStyle(Button button, AdSlot config) {
        button.setVisibility(config.getLevel());

        String label = config.getLabel();
        button.setText(label);

        resetButtonStyle(button, config, false);
    }

    /**
     * Tints the existing background with id and elevation goes to 0. When type is non-blank,
     * applyButtonState then replaces the background entirely, so the tint only stays on buttons
     * without a type.
     */
    public static void resetButtonStyle(Button button, AdSlot config, boolean selected) {
        button.setElevation(0);
        String code = config.getCode();
        // Text colour is left as it was when getCode is null. ButtonState.getCode never returns
        // null, so for a ButtonState this always runs.
        if (code != null) {
            String code2 = config.getCode();
            button.setTextColor(parseColorOrDefault(code2));
        }
        String bgColor = config.id;
        Drawable background = button.getBackground();
        background.setTint(parseColorOrDefault(bgColor));
        if (!ConsentPrefsUtil.isBlank(config.type)) {
            applyButtonState(button, config, selected);
        }
    }

    /**
     * Builds a new rectangle GradientDrawable with a decoded corner radius and stroke width, and
     * sets it as the background. A selected button uses key for the stroke, network for the fill,
     * placement for the text and elevation 6. Otherwise it uses type, id and getCode with
     * elevation 0. The second if tests !selected, so exactly one branch runs.
     */
    public static void applyButtonState(Button button, AdSlot config, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);

        String cornerRadius = StringDecoder.decode("51P");
        float cornerRadiusFloat = Float.parseFloat(cornerRadius);
        background.setCornerRadius(cornerRadiusFloat);

        String strokeValue = StringDecoder.decode("5154");

        if (selected) {
            int strokeInt = Integer.parseInt(strokeValue);
            String strokeColor = config.key;
            int strokeColorInt = parseColorOrDefault(strokeColor);
            background.setStroke(strokeInt, strokeColorInt);

            String solidColor = config.network;
            int solidColorInt = parseColorOrDefault(solidColor);
            background.setColor(solidColorInt);

            String textColor = config.placement;
            int textColorInt = parseColorOrDefault(textColor);
            button.setTextColor(textColorInt);

            float elevation = 6;
            button.setElevation(elevation);
        }

        if (!selected) {
            int strokeInt2 = Integer.parseInt(strokeValue);
            String strokeColor2 = config.type;
            int strokeColorInt2 = parseColorOrDefault(strokeColor2);
            background.setStroke(strokeInt2, strokeColorInt2);

            String solidColor2 = config.id;
            int solidColorInt2 = parseColorOrDefault(solidColor2);
            background.setColor(solidColorInt2);

            String colorCode = config.getCode();
            int colorCodeInt = parseColorOrDefault(colorCode);
            button.setTextColor(colorCodeInt);

            float elevation2 = 0;
            button.setElevation(elevation2);
        }

        button.setBackground(background);

        // TextView.setMinHeight and View.setMinimumHeight are separate limits, so both are lowered
        // to 5 pixels to keep either from holding the button taller.
        int height = 5;
        button.setMinHeight(height);
        button.setMinimumHeight(height);
    }

    /**
     * getCompoundDrawables returns four slots, and the null ones are skipped. Each present icon
     * gets an SRC_IN filter, which keeps the icon's shape but paints it wholly in the colour. A
     * blank colour gives 0, which makes the icons fully transparent.
     */
    public static void tintCompoundDrawables(TextView arrow, String ibCloseColor) {
        Drawable[] drawables = arrow.getCompoundDrawables();
        for (Drawable icon : drawables) {
            if (icon != null) {
                int iconColorInt = parseColorOrDefault(ibCloseColor);
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                ColorFilter colorFilter = new PorterDuffColorFilter(iconColorInt, mode);
                icon.setColorFilter(colorFilter);
            }
        }
    }

    /**
     * Any action other than ACTION_DOWN, and any unlisted key, gives 20. Tab and DPAD right both
     * give 22, Enter and DPAD center both give 21, up 25, down 26, left 24 and back 23. For
     * example, DPAD center with ACTION_UP returns 20, because the action check runs first.
     */
    public static int mapKeyEvent(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return 20;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB: {
                return 22;
            }
            case KeyEvent.KEYCODE_ENTER: {
                return 21;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                return 25;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                return 26;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                return 24;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                return 22;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                return 21;
            }
            case KeyEvent.KEYCODE_BACK: {
                return 23;
            }
        }

        return 20;
    }

    /**
     * Tints the existing background instead of replacing it. When tapped, elevation becomes 6, and
     * the background and text take network and placement only if both are non-blank. When not
     * tapped, elevation is 0, the tint is id and the text is getCode. A non-blank type then goes
     * to applyButtonState, which replaces the background and overrides these colours.
     */
    public static void applyButtonColors(Button secondButton, AdSlot config, boolean secondButtonTap) {
        if (secondButtonTap) {
            float elevation = 6;
            secondButton.setElevation(elevation);

            String networkColor = config.network;
            String placement = config.placement;
            if (!ConsentPrefsUtil.isBlank(networkColor) && !ConsentPrefsUtil.isBlank(placement)) {

                String bgColor = config.network;
                int bgColorInt = parseColorOrDefault(bgColor);
                Drawable background = secondButton.getBackground();
                background.setTint(bgColorInt);

                String textColor = config.placement;
                int textColorInt = parseColorOrDefault(textColor);
                secondButton.setTextColor(textColorInt);
            }
        } else {
            float elevation2 = 0;
            secondButton.setElevation(elevation2);

            String bgColor2 = config.id;
            int bgColorInt2 = parseColorOrDefault(bgColor2);
            Drawable background2 = secondButton.getBackground();
            background2.setTint(bgColorInt2);

            String textColor2 = config.getCode();
            int textColorInt = parseColorOrDefault(textColor2);
            secondButton.setTextColor(textColorInt);
        }

        String typeColor = config.type;
        if (!ConsentPrefsUtil.isBlank(typeColor)) {
            applyButtonState(secondButton, config, secondButtonTap);
        }
    }

    /**
     * Returns without showing anything when activity is null or DialogUtils.canShowDialog says no.
     * The layout is inflated with no parent, filled in and set as a new Dialog's content. Its two
     * colours go through Color.parseColor guarded only by isBlank. linkTextColor is also passed to
     * ImageLoader.load with the QR url.
     */
    public static void showVendorQrDialog(FragmentActivity activity, String url, String vendorName, AdSlot theme) {
        if (activity == null) {
            return;
        }

        String dialogTag = StringDecoder.decode("5155");
        boolean canShow = DialogUtils.canShowDialog(activity, dialogTag);
        if (!canShow) {
            return;
        }

        Dialog dialog = new Dialog(activity);

        int otTvVendorQrcode = R.layout.ot_tv_vendor_qrcode;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View inflateLayout = layoutInflater.inflate(otTvVendorQrcode, null);
        View qrLayout = (LinearLayout) inflateLayout.findViewById(R.id.vendor_qrcode_tv_layout);

        View LayoutView = inflateLayout.findViewById(R.id.ot_tv_qr_code_vendor_title);
        TextView vendorTitle = (TextView) LayoutView;
        ImageView qrCodeVendor = (ImageView) inflateLayout.findViewById(R.id.ot_tv_qr_code_vendor);

        vendorTitle.setText(vendorName);
        String linkColor = theme.network;
        String linkTextColor = theme.placement;
        boolean blank = ConsentPrefsUtil.isBlank(linkColor);
        if (!blank) {
            int bgColor = Color.parseColor(linkColor);
            qrLayout.setBackgroundColor(bgColor);
        }

        boolean blank2 = ConsentPrefsUtil.isBlank(linkTextColor);
        if (!blank2) {
            int textColor = Color.parseColor(linkTextColor);
            vendorTitle.setTextColor(textColor);
        }

        String qrOption = StringDecoder.decode("515R");
        ImageLoader.load(url, activity, qrOption, linkTextColor, qrCodeVendor, true);

        Dialog alertDialog = dialog;

        View inflate = inflateLayout;
        alertDialog.setContentView(inflate);

        alertDialog.create();
        // A cancelable dialog can be dismissed with the back key.
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * A three-way style choice. With highlightSelected it uses the reserves AdSlot's key, network
     * and placement. With paddingScaled it uses the audit Details' note for stroke and text and
     * owner for fill. Otherwise it uses reserves' type, id and getCode. The corner radius is
     * parsed from elevationF, so a non-numeric string throws NumberFormatException. The background
     * is replaced whatever type holds.
     */
    public static void applyConsentButtonStyle(boolean highlightSelected, Button button, ThemeConfig themeConfig, String elevationF,
                                               boolean paddingScaled) {
        Order theme = themeConfig.order;
        AdSlot config = theme.reserves;
        Details close = theme.audit;
        GradientDrawable background = new GradientDrawable();

        background.setShape(GradientDrawable.RECTANGLE);

        float elevationFloat = Float.parseFloat(elevationF);
        background.setCornerRadius(elevationFloat);

        String strokeColor;
        String solidColor;
        String textColor;
        if (highlightSelected) {
            strokeColor = config.key;

            solidColor = config.network;

            textColor = config.placement;
            float elevation = 6;
            button.setElevation(elevation);
        } else if (!paddingScaled) {
            strokeColor = config.type;
            solidColor = config.id;
            textColor = config.getCode();
            float elevation = 0;
            button.setElevation(elevation);
        } else {
            strokeColor = close.note;

            solidColor = close.owner;

            textColor = close.note;
            float elevation = 0;
            button.setElevation(elevation);
        }

        String strokeWidth = StringDecoder.decode("515f");
        int strokeWidthInt = Integer.parseInt(strokeWidth);
        int strokeColorInt = parseColorOrDefault(strokeColor);
        background.setStroke(strokeWidthInt, strokeColorInt);

        int solidColorInt = parseColorOrDefault(solidColor);
        background.setColor(solidColorInt);

        int textColorInt = parseColorOrDefault(textColor);
        button.setTextColor(textColorInt);

        float elevation2 = highlightSelected ? 6 : 0;
        button.setElevation(elevation2);

        button.setBackground(background);

        // Minimum heights go to 0 here, where applyButtonState uses 5.
        int height = 0;
        button.setMinHeight(height);
        button.setMinimumHeight(height);
    }

    /**
     * The icon takes placement when highlighted, otherwise getCode. With a non-blank type, a new
     * oval from createRoundedBackground replaces the background and the method returns.
     * Highlighted gives stroke key and fill network, and not highlighted gives stroke type and
     * fill id. With a blank type, the existing background is only tinted, with network or id, and
     * elevation is not touched.
     */
    public static void applyImageTint(boolean highlightSelected, AdSlot secondary, ImageView arrow) {
        Drawable drawable1;
        String arrowColor;
        if (highlightSelected) {
            Drawable drawable = arrow.getDrawable();
            String iconTint = secondary.placement;
            int tintColor = parseColorOrDefault(iconTint);
            drawable.setTint(tintColor);

            boolean blank2 = ConsentPrefsUtil.isBlank(secondary.type);
            if (!blank2) {
                Drawable background = createRoundedBackground(true, secondary.key, secondary.network, secondary.type, secondary.id, arrow);
                arrow.setBackground(background);
                return;
            }

            drawable1 = arrow.getBackground();
            arrowColor = secondary.network;
        } else {
            Drawable drawable2 = arrow.getDrawable();
            String iconColor = secondary.getCode();
            int iconColorInt = parseColorOrDefault(iconColor);
            drawable2.setTint(iconColorInt);

            boolean blank = ConsentPrefsUtil.isBlank(secondary.type);
            if (!blank) {
                String rectColor = secondary.id;
                Drawable background = createRoundedBackground(false, secondary.key, secondary.network, secondary.type, rectColor, arrow);
                arrow.setBackground(background);
                return;
            }

            drawable1 = arrow.getBackground();
            arrowColor = secondary.id;
        }
        int colorInt = parseColorOrDefault(arrowColor);
        drawable1.setTint(colorInt);
    }

    /**
     * The selected pair of colours is used when selected, and the unselected pair otherwise. The
     * view's elevation is set to 6 or 0 as a side effect. GradientDrawable applies a corner radius
     * only to RECTANGLE shapes, so on this OVAL the decoded radius has no visible effect.
     */
    public static GradientDrawable createRoundedBackground(boolean selected, String strokeSelected, String fillSelected, String strokeUnselected, String fillUnselected, ImageView arrow) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.OVAL);

        String cornerRadius = StringDecoder.decode("51z");
        float cornerRadiusFloat = Float.parseFloat(cornerRadius);
        gradient.setCornerRadius(cornerRadiusFloat);

        String strokeWidth = StringDecoder.decode("51T");
        int strokeWidthInt = Integer.parseInt(strokeWidth);

        if (selected) {
            String strokeColor = strokeSelected;
            int strokeColorInt = parseColorOrDefault(strokeColor);
            gradient.setStroke(strokeWidthInt, strokeColorInt);

            String fillColor = fillSelected;
            int fillColorInt = parseColorOrDefault(fillColor);
            gradient.setColor(fillColorInt);

            float elevation = 6;
            arrow.setElevation(elevation);
        } else {
            String strokeColor2 = strokeUnselected;
            int strokeUnselectedInt = parseColorOrDefault(strokeColor2);
            gradient.setStroke(strokeWidthInt, strokeUnselectedInt);

            String fillColor2 = fillUnselected;
            int fillUnselectedInt = parseColorOrDefault(fillColor2);
            gradient.setColor(fillUnselectedInt);

            float elevation2 = 0;
            arrow.setElevation(elevation2);
        }

        return gradient;
    }

    /** Colours a text view with a colour string such as "#RRGGBB". */
    public static void applyTextColor(TextView view, String color) {
        // Callers must pass a valid colour, since there is no blank check here and an empty or
        // malformed string makes Color.parseColor throw.
        view.setTextColor(Color.parseColor(color));
    }

    /**
     * 0 is fully transparent, so a blank colour makes text, tints and strokes invisible instead of
     * falling back to any theme colour. Non-blank strings go to Color.parseColor, which takes
     * #RRGGBB, #AARRGGBB or a known colour name and throws IllegalArgumentException otherwise.
     */
    public static int parseColorOrDefault(String colorString) {
        boolean blank = ConsentPrefsUtil.isBlank(colorString);
        if (!blank) {
            int colorInt = Color.parseColor(colorString);
            return colorInt;
        }

        return 0;
    }

    /**
     * Expects #RRGGBB. The channels at positions 1-2, 3-4 and 5-6 are parsed as hex and weighted
     * 0.299, 0.587 and 0.114. #808080 gives 128 > 90, so bright picks the first decoded constant.
     * #202020 gives 32 and picks the second. A parse failure is logged and leaves bright false.
     * The chosen constant goes right after the first character, giving '#' + constant + '808080'.
     */
    public static String pickContrastColor(String baseColor) {
        boolean bright = false;
        try {
            int red = Integer.valueOf(baseColor.substring(1, 3), 16);
            int green = Integer.valueOf(baseColor.substring(3, 5), 16);
            int blue = Integer.valueOf(baseColor.substring(5, 7), 16);

            double luminance = red * 0.299 + green * 0.587 + blue * 0.114;
            double threshold = 90;
            bright = luminance > threshold;
        } catch (Exception ex) {
            int error = 6;
            garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger.logException(ex, new StringBuilder(StringDecoder.decode("515C")),
                    StringDecoder.decode("515v"), error);
        }
        String result = bright ? StringDecoder.decode("515G") : StringDecoder.decode("515F");

        String start = baseColor.substring(0, 1);
        String end = baseColor.substring(1, baseColor.length());
        return start + result + end;
    }
}
