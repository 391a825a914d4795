/*
 * Static helpers for the consent banner and preference center screens: theme and window sizing,
 * duration and cookie expiry labels, consent type codes, purpose list filtering, button, switch,
 * text and typeface styling, html text with clickable links, and refreshing fragments and bottom
 * sheets. The methods keep no shared static state, and most are independent calls. filterPurposes
 * drives appendPurposeEntry directly and through addPurposeEntries. getCookieExpiryText reads
 * durations through getStringOrEmpty, and expandBottomSheet sizes the sheet with
 * getUsableWindowSize. ListTagHandler is the one stateful piece: its fields carry over from one
 * tag callback to the next during an Html.fromHtml parse.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Size;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;
import java.util.regex.Pattern;

import runtime.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

import com.consentsdk.client.library.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.PreferenceCenterDialog;
import app.sdk.core.common.UI.model.AdSlot;
import app.sdk.core.common.UI.model.TextStyle;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import com.consentsdk.client.library.util.ThemeValues;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentPrefsReader;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ExceptionLogger2;
import privacy.cmp.sdk.core.internal.events.ConsentEvent;
import privacy.cmp.sdk.core.internal.events.EventDispatcher;
import app.privacy.sdk.core.internal.logging.Logger2;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;

public final class ConsentUiHelper {

    // returns 11 for a dark theme and 22 otherwise; a configured dark mode value takes precedence over the system setting
    public static int resolveThemeMode(Context context, PcLogoProvider pcLogo) {
        int darkThemeMode = 11;
        // A non-blank configured dark mode value decides the result alone, and ThemeValues.isDark
        // maps it to 11 or 22 without looking at the system configuration.
        if (pcLogo != null && !ConsentPrefsUtil.isBlank(pcLogo.getDarkModeThemeValue())) {
            return !ThemeValues.isDark(pcLogo.getDarkModeThemeValue()) ? 22 : darkThemeMode;
        }
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so both "night no" and
        // "undefined" give 22.
        return Configuration.UI_MODE_NIGHT_YES != (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ? 22 : darkThemeMode;
    }

    /**
     * Returns the window width or height minus the navigation bar and display cutout insets. The
     * context must be an Activity: a null context fails in requireNonNull and a non-Activity
     * context fails the cast. getCurrentWindowMetrics needs API 30 or later.
     */
    public static int getUsableWindowSize(Context context, boolean height) {
        WindowMetrics windowMetrics = Objects.requireNonNull((Activity) context).getWindowManager().getCurrentWindowMetrics();
        // Insets are taken while ignoring visibility, so a hidden navigation bar is still
        // subtracted. For example, bounds of 1080x2400 with a 126 px bottom bar and an 80 px top
        // cutout give a height of 2194.
        Insets actualInsets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
        int insetsWidth = actualInsets.right + actualInsets.left;
        int insetsHeight = actualInsets.top + actualInsets.bottom;
        Rect bounds = windowMetrics.getBounds();
        Size size = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
        if (height) return size.getHeight();
        return size.getWidth();
    }

    /**
     * Returns the inflated view without attaching it, so the caller must add it to a parent;
     * parent only supplies the layout params.
     */
    public static View inflateThemedLayout(
            Context context,
            LayoutInflater inflater,
            ViewGroup parent,
            int layoutId
    ) {
        // When the banner check passes, the inflater is cloned with a light AppCompat theme, so
        // the layout resolves its theme attributes from that theme instead of the host activity's
        // theme.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            LayoutInflater tempInflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar));
            return tempInflater.inflate(layoutId, parent, false);
        }
        return inflater.inflate(layoutId, parent, false);
    }
    /**
     * Formats a duration in seconds into a human-readable string of months and days.
     *
     * @param durationInSeconds The duration in seconds.
     * @param localizedMap A map containing the localized unit labels.
     *
     * @return A formatted string representing the duration.
     */
    public static String formatDuration(long durationInSeconds, JSONObject localizedMap) {
        String openBracket = StringDecoder.decode("5159");
        String sessionBanner = StringDecoder.decode("5153");
        // A zero or negative duration skips all arithmetic and returns only the prefix joined to
        // the label under the sessionBanner key.
        if(durationInSeconds<=0) {
            return openBracket + localizedMap.optString(sessionBanner);
         }
        // average month length in seconds
        final long secondsInMonth = 2629746L;
        // Integer division by the average month length gives whole months. The remainder is always
        // below 2629746, so the int cast at 121 cannot overflow.
        int months = (int) (durationInSeconds / secondsInMonth);
        int remainingSeconds = (int) (durationInSeconds % secondsInMonth);
        // Days are the whole days in the leftover seconds and range from 0 to 30, since 2629745 /
        // 86400 is about 30.4. For example, 90 days (7776000 s) gives 2 months with a remainder of
        // 2516508 s, which is 29 days.
        int days = remainingSeconds / (60*60*24);
        // all strings
        String monthStr = StringDecoder.decode("515q");
        String month = StringDecoder.decode("515X");
        String fifthString = StringDecoder.decode("515r");
        String firstString = StringDecoder.decode("5150");
        String secondString = StringDecoder.decode("515D");
        // formattedDuration starts as fifthString's initial value and keeps it when months is 0
        // and the 30-day case does not apply.
        String formattedDuration = fifthString;
        if(months!=0) {
            formattedDuration = months == 1 ?
                    months + firstString + localizedMap.optString(month)
                    : months + firstString + localizedMap.optString(monthStr);
        }
        // One day uses the singular key, 2 to 29 days use the sessionBanner key, and exactly 30
        // days keeps fifthString's initial value. For example, 2592000 s gives 0 months and 30
        // days, which becomes "1" plus the singular month label.
        if(days!=0){
            fifthString = days == 1 ?
                    days + firstString + localizedMap.optString(secondString)
                    :30 != days ?
                    days + firstString + localizedMap.optString(sessionBanner)
                    : fifthString;
            // 30 remaining days count as one more month
            formattedDuration = 30 == days ?
                    (months+1) + firstString + ((months+1)==1 ?
                            localizedMap.optString(month) :localizedMap.optString(monthStr))
                    : formattedDuration ;
        }else{
            // Zero days with zero months happens only for a positive duration under one day. That
            // case gets the same prefixed label as the non-positive case.
            boolean isDurationLessThanMonth = months==0;
            String stringBuilder = openBracket + localizedMap.optString(sessionBanner);
            fifthString = isDurationLessThanMonth ?
                      stringBuilder
                    : fifthString;
        }
        // The month part and the day part are always joined with firstString between them, even
        // when one of them is just the initial fifthString value.
        formattedDuration = formattedDuration + firstString + fifthString;
        return formattedDuration;
    }
    /**
     * Retrieves a formatted string representing the expiry time of a cookie.
     *
     * The label template is chosen from the preference center data by the cookie's learn more link,
     * and its placeholder is replaced with the duration looked up for that link.
     *
     * @param context The Android context.
     * @param cookieExpiryConversion A JSON object containing cookie duration conversion data.
     * @param cookie A JSON object representing the cookie.
     * @param consentFlag The flag value enabling the expiry text.
     * @param isConsentTypeJSON A boolean selecting whether the cookie's own group is checked first.
     *
     * @return A formatted string representing the cookie expiry time or the default value if no expiry time is available.
     * @throws JSONException If an error occurs while parsing JSON data.
     */
    public static String getCookieExpiryText(Context context, JSONObject cookieExpiryConversion, JSONObject cookie, String consentFlag, boolean isConsentTypeJSON) throws JSONException {
        // Builds a new ConsentManager on every call to read the preference center data; when that
        // data is null, the default text is returned.
        JSONObject preferenceCenterData = new ConsentManager(context).getPreferenceCenterData();
        boolean isFlagSet = ConsentPrefsUtil.isTrueString(consentFlag);
        // This default is returned on every early exit: flag not set, no matching group, missing
        // data, blank template, or a blank or non-positive duration.
        String finalCookieExpiryTime = StringDecoder.decode("515E");
        if (isFlagSet) {
            String canonicalIdMarker = StringDecoder.decode("515Y");
            final String groupName = StringDecoder.decode("515K");
            // The cookie's own group is trusted only when isConsentTypeJSON is true. In every
            // other case the cookie qualifies only if some entry in its sub-group array has a
            // group containing the marker.
            if ((!isConsentTypeJSON)
                    || !(cookie.optString(groupName).contains(canonicalIdMarker))) {
                JSONArray subGroupCookies = new JSONArray();
                String key = StringDecoder.decode("515o");
                // A cookie without the sub-group key keeps an empty array, so the loop finds
                // nothing and the default text is returned.
                if (cookie.has(key)) {
                    subGroupCookies = cookie.getJSONArray(key);
                }
                boolean isSubGroupContainsSSP = false;
                for (int i = 0; i < subGroupCookies.length(); i++) {
                    JSONObject subCookie = subGroupCookies.getJSONObject(i);
                    if (subCookie.optString(groupName).contains(canonicalIdMarker)) {
                        isSubGroupContainsSSP = true;
                        break;
                    }
                }
                if (!isSubGroupContainsSSP) {
                    return finalCookieExpiryTime;
                }
            }
            if (null != preferenceCenterData) {
                // The learn more link serves two purposes: its prefix picks the template key, and
                // the full string is the lookup key into cookieExpiryConversion.
                String macrosLearnMoreLink = cookie.optString(StringDecoder.decode("515t"));
                String learnMoreLabelTemplate = finalCookieExpiryTime;
                // Each branch accepts either of two prefixes and reads a different template from
                // the preference center data. A link matching none of them keeps the default text,
                // which the generic fallback below then replaces if blank.
                if (macrosLearnMoreLink.startsWith(StringDecoder.decode("5151")) || macrosLearnMoreLink.startsWith(StringDecoder.decode("515L"))) {
                    learnMoreLabelTemplate = preferenceCenterData.optString(StringDecoder.decode("515H"));
                } else if (macrosLearnMoreLink.startsWith(StringDecoder.decode("515a")) || macrosLearnMoreLink.startsWith(StringDecoder.decode("515g"))) {
                    learnMoreLabelTemplate = preferenceCenterData.optString(StringDecoder.decode("515u"));
                } else if (macrosLearnMoreLink.startsWith(StringDecoder.decode("515U")) || macrosLearnMoreLink.startsWith(StringDecoder.decode("515d"))) {
                    learnMoreLabelTemplate = preferenceCenterData.optString(StringDecoder.decode("515h"));
                }
                // fall back to the generic template
                if (ConsentPrefsUtil.isBlank(learnMoreLabelTemplate)) {
                    learnMoreLabelTemplate = preferenceCenterData.optString(StringDecoder.decode("515c"));
                }

                if (!ConsentPrefsUtil.isBlank(learnMoreLabelTemplate)) {
                    // A blank link or a link missing from the conversion object gives
                    // getStringOrEmpty's fallback, which the blank check treats as no expiry.
                    final String expiryTime = getStringOrEmpty(cookieExpiryConversion, macrosLearnMoreLink);
                    // The duration must be a decimal integer string; zero or negative counts leave
                    // the default text.
                    if (!(ConsentPrefsUtil.isBlank(expiryTime) || Integer.parseInt(expiryTime) <= 0)) {
                        // String.replace substitutes every occurrence of the placeholder in the
                        // template with the duration digits.
                        finalCookieExpiryTime = learnMoreLabelTemplate.replace(StringDecoder.decode("515V"), expiryTime);
                    }
                }
            }
        }
        return finalCookieExpiryTime;
    }

    /**
     * Retrieves the consent type code for a given consent type.
     *
     * @param consentType The consent type string.
     * @return The corresponding consent type code, or the default code for unknown types.
     */
    public static String getConsentTypeCode(String consentType) {
        // A blank or unrecognised type keeps this default code. Recognised types are matched
        // case-insensitively and map to "4", "2" or "3".
        String consentTypeCode = StringDecoder.decode("5158");
        if(ConsentPrefsUtil.isBlank(consentType)){
            return consentTypeCode;
        }
        if (StringDecoder.decode("515O").equalsIgnoreCase(consentType)) {
            consentTypeCode = String.valueOf(4);
        } else if (StringDecoder.decode("515A").equalsIgnoreCase(consentType)) {
            consentTypeCode = String.valueOf(2);
        } else if (StringDecoder.decode("515m").equalsIgnoreCase(consentType)) {
            consentTypeCode = String.valueOf(3);
        }
        return consentTypeCode;
    }

    /**
     * Retrieves the display name from a JSONObject, falling back to a second key.
     *
     * @param jsonObject The JSONObject to extract the display name from.
     * @return The display name string.
     */
    public static String getDisplayName(JSONObject jsonObject) {
        String displayName;
        final String nameKey = StringDecoder.decode("515W");
        // optString gives an empty string for a missing key, so a missing or blank first key falls
        // back to the second key. If both are missing, the result is empty.
        displayName = jsonObject.optString(nameKey);
        
        if (ConsentPrefsUtil.isBlank(displayName)) {
            displayName = jsonObject.optString(StringDecoder.decode("515w"));
        }
        return displayName;
    }

    /**
     * Retrieves a string value or a fallback value if the key is blank or missing.
     * @param object the JSONObject to get the string from
     * @param key the key to look up
     * @return the string value or the fallback value
     */
    public static String getStringOrEmpty(JSONObject object , String key) {
        // A blank key or a key absent from the object skips the lookup and returns the fallback
        // string.
        if (!ConsentPrefsUtil.isBlank(key) && object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                // A JSONException is logged and then falls through to the same fallback, so
                // callers never see the exception.
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("515J")), StringDecoder.decode("515b"), Log.ERROR);
            }
        }
        return StringDecoder.decode("515k");
    }
    /**
     * Builds a list of the given purposes and their child purposes, skipping stacks.
     *
     */
    public static JSONArray filterPurposes(JSONArray result) {
        // Purposes are processed in order, and each one's children are appended directly after it,
        // so the result is a flat list.
        String logTag = StringDecoder.decode("515I");
        final String keyCanonicalGroupID = StringDecoder.decode("515j");
        JSONArray purposeArray = new JSONArray();
        try {
            for (int i = 0; i < result.length(); i++) {
                // A fresh object is needed each time because appendPurposeEntry stores this exact
                // instance in the result array.
                JSONObject resObj = new JSONObject();
                JSONObject purpose = result.getJSONObject(i);
                // getString throws when the group id or GroupName key is missing. The catch below
                // then ends the whole loop, and only the entries appended so far are returned.
                Logger2.log(logTag, Log.DEBUG, "Individual Purpose List: " + purpose.getString(keyCanonicalGroupID) + "  " + purpose.getString("GroupName"));
                // A stack is left out of the output, but its children are still visited by
                // addPurposeEntries on the next line.
                boolean isSkipCondition = purpose.getString(keyCanonicalGroupID).contains("IAB2_STACK") ||
                        purpose.getString(keyCanonicalGroupID).contains("IAB2V2_STACK");
                appendPurposeEntry(purposeArray, resObj, purpose, isSkipCondition);
                addPurposeEntries(purposeArray, purpose);
            }
        }catch (JSONException je){
            ExceptionLogger2.logException(je,new StringBuilder(StringDecoder.decode("515z")),logTag,Log.ERROR);
        }
        return purposeArray;
    }


    // styles the given button's background and border
    public static void styleButton(Context context, Button button, AdSlot bgDetails, String bgWhenGpEnabled, String bgWhenGpDisabled) {
        // Without a primary color the button is left unstyled and only a debug message is logged.
        if (ConsentPrefsUtil.isBlank(bgWhenGpEnabled)) {
            String message = StringDecoder.decode("515T");
            Logger2.log(StringDecoder.decode("5157"), Log.DEBUG, message);
            return;
        }

        // When the banner check passes, the button gets a flat background color with no border or
        // corner radius.
        if (ConsentPrefsUtil.shouldShowBanner(context)) {
            button.setBackgroundColor(Color.parseColor(bgWhenGpEnabled));
            return;
        }
        //Default style
        final String cornerRadius = StringDecoder.decode("515i");
        final String strokeWidth = StringDecoder.decode("515B");

        // When bgDetails is present, its format field holds the stroke width in pixels and its url
        // field holds the corner radius in dp. Either one being non-blank is enough to build a
        // bordered background.
        if (bgDetails != null && (!ConsentPrefsUtil.isBlank(bgDetails.format) || !ConsentPrefsUtil.isBlank(bgDetails.url))) {

            String frmtstrokeWidth = ConsentPrefsUtil.isBlank(bgDetails.format) ?
                    StringDecoder.decode("515s"):
                    bgDetails.format;

            // The border color is bgWhenGpDisabled when it is set, otherwise the fill color.
            String frmtstrokeColor = ConsentPrefsUtil.isBlank(bgWhenGpDisabled) ? bgWhenGpEnabled
                    :bgWhenGpDisabled;

            GradientDrawable border = new GradientDrawable();

            border.setShape(GradientDrawable.RECTANGLE);
            border.setStroke(Integer.parseInt(frmtstrokeWidth), Color.parseColor(frmtstrokeColor));
            border.setColor(Color.parseColor(bgWhenGpEnabled));

            if(!ConsentPrefsUtil.isBlank(bgDetails.url)) {
                // The radius is converted from dp to pixels; for example, "8" on a 2.75 density
                // screen becomes 22 px.
                border.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(bgDetails.url), context.getResources().getDisplayMetrics()));
            }
            button.setBackground(border);
            return;
        }
        // Without style details, only the cookie settings button gets a border, using the default
        // stroke width and radius. Every other button falls through to a flat color.
        if (button.getId() == (R.id.cookies_setting_button)) {
            GradientDrawable border = new GradientDrawable();

            border.setShape(GradientDrawable.RECTANGLE);
            border.setStroke(Integer.parseInt(strokeWidth), Color.parseColor(bgWhenGpDisabled));
            border.setColor(Color.parseColor(bgWhenGpEnabled));
            // The default radius is parsed as a raw pixel float and is not converted from dp as
            // the configured radius is.
            border.setCornerRadius(Float.parseFloat(cornerRadius));
            button.setBackground(border);
            return;
        }
        button.setBackgroundColor(Color.parseColor(bgWhenGpEnabled));
    }

    /**
     * Sets the text on the given `textView`. Text matching the markup pattern is rendered as html
     * with its links replaced by clickable spans; other text is set as is.
     */
    public static void setHtmlTextWithLinks(Context context, TextView textView, String sourceText) {
        String logTag = StringDecoder.decode("515l");

        // A null or blank text leaves the TextView unchanged and only logs.
        if (sourceText != null && !ConsentPrefsUtil.isBlank(sourceText)) {
            // matches() must cover the whole text, and DOTALL lets "." cross line breaks; text
            // that fails the pattern is set as plain text.
            Pattern htmlPattern = Pattern.compile(StringDecoder.decode("515N"), Pattern.DOTALL);

            if (!htmlPattern.matcher(sourceText).matches()) {
                textView.setText(sourceText);
                return;
            }
            Logger2.log(logTag, Log.DEBUG, StringDecoder.decode("5156"));
            Spanned spanned = Html.fromHtml(sourceText, Html.FROM_HTML_MODE_LEGACY);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
            URLSpan[] spans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
            // Each URLSpan is replaced by a UrlClickSpan over the same range with the same flags.
            // The original is removed so that only one span handles a tap.
            for (URLSpan span : spans) {
                final UrlClickSpan clickable = new UrlClickSpan(context,span);
                final int start = spannableStringBuilder.getSpanStart(span);
                final int end = spannableStringBuilder.getSpanEnd(span);
                final int flags = spannableStringBuilder.getSpanFlags(span);
                spannableStringBuilder.setSpan(clickable, start, end, flags);
                spannableStringBuilder.removeSpan(span);
            }
            textView.setText(spannableStringBuilder);
            // LinkMovementMethod delivers taps on the text to its clickable spans; without it the
            // links would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        Logger2.log(logTag , Log.DEBUG , StringDecoder.decode("515S"));
    }

    public static final class ListTagHandler implements Html.TagHandler{

        // the current list type
        public String listType;
        // boolean to keep track if first bullet point is yet to be added
        public boolean firstBullet = true;
        // next index to add to a numbered list
        public int nextIndex = 1;

        /**
         * The opening flag is ignored; firstBullet alternates instead. For an item tag, the first
         * call appends a marker and the second call re-arms it. For example, in a numbered list
         * the first item gets index 1, nextIndex becomes 2, and the closing call sets firstBullet
         * back to true for the next item. nextIndex only grows, so numbering continues across
         * lists handled by the same instance.
         */
        @Override
        public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            boolean isBulletListTag = StringDecoder.decode("51RU").equals(tag);
            String bulletListType = StringDecoder.decode("51Rd");

            if (isBulletListTag) {
                // List type tags set listType on both their opening and closing calls, so item
                // tags use the type of the list most recently seen.
                listType = bulletListType;

            } else if (StringDecoder.decode("51Rh").equals(tag)) {
                listType = StringDecoder.decode("51Ru");
            }

            if (StringDecoder.decode("51RH").equals(tag)) {
                if (bulletListType.equals(listType)) {
                    if (firstBullet) {
                        // items of a bullet list get a fixed marker, others get their running index
                        output.append(StringDecoder.decode("51Rc"));
                        firstBullet = false;

                    } else {
                        firstBullet = true;
                    }

                } else {
                    if (firstBullet) {
                        output.append(StringDecoder.decode("51RV")).append(String.valueOf(nextIndex)).append(StringDecoder.decode("51R8"));
                        firstBullet = false;
                        nextIndex++;
                    } else {
                        firstBullet = true;
                    }
                }
            }
        }
    }

    // tints a drawable image
    public static void tintImage(ImageView image, String tintColor) {
        Drawable drawable = image.getDrawable();
        // The tint is set on the view's current drawable object; parseColor throws
        // IllegalArgumentException for text it cannot parse.
        drawable.setTint(Color.parseColor(tintColor));
    }

    // tints switch track and thumb colors, falling back to the default colors
    public static void tintSwitch(Context context, SwitchCompat switchCompat, String trackBoolColor, String thumbBoolColor) {

        // handling track color
        if (!ConsentPrefsUtil.isBlank(trackBoolColor)) {
            // A blank color uses a colour resource instead, so the track and thumb are always
            // tinted either way.
            switchCompat.getTrackDrawable().setTint(Color.parseColor(trackBoolColor));
        } else {
            switchCompat.getTrackDrawable().setTint(ContextCompat.getColor(context, R.color.light_greyOT));
        }

        // handling thumb color
        if (!ConsentPrefsUtil.isBlank(thumbBoolColor)) {
            switchCompat.getThumbDrawable().setTint(Color.parseColor(thumbBoolColor));
        } else {
            switchCompat.getThumbDrawable().setTint(ContextCompat.getColor(context, R.color.contentTextColorOT));
        }
    }

    /**
     * Applies a bottom margin to a view within a RelativeLayout, depending on whether a display cutout is present.
     *
     * This function retrieves the root window insets from the decor view and checks if a display cutout is present.
     * If a cutout is found, a specific margin is applied to the view's bottom. If no cutout is found, a different margin
     * is applied.
     *
     */
    public static void applyCutoutMargin(ViewGroup view, Context context) {
        // The context must be an Activity. Before the view is attached, getRootWindowInsets
        // returns null and the no-cutout margin is used.
        View decorView = Objects.requireNonNull((Activity) context).getWindow().getDecorView();
        DisplayCutout cutout = decorView.getRootWindowInsets() != null ? decorView.getRootWindowInsets().getDisplayCutout() : null;
        final String cutoutTag = StringDecoder.decode("515P");
        final int marginWithNotch = 50;
        final int marginWithOutNotch = 70;
        if (cutout != null) {
            Logger2.log(cutoutTag, Log.WARN, StringDecoder.decode("51R4"));
            // The view's layout params must be RelativeLayout params. setMargins takes pixels and
            // zeroes the left, top and right margins, so earlier values on those sides are lost.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, marginWithNotch);
            view.setLayoutParams(params);

        } else {
            Logger2.log(cutoutTag, Log.WARN, StringDecoder.decode("51R5"));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, 0, marginWithOutNotch);
            view.setLayoutParams(params);
        }
    }

    public static void applyButtonTypeface(Button button, TextStyle style, PcLogoProvider pcLogo) {
        // A typeface registered in pcLogo's map for the font path wins outright; family and style
        // are consulted only when there is no path, no pcLogo, or no entry for the path.
        if (!ConsentPrefsUtil.isBlank(style.path) && null != pcLogo) {
            Typeface typefaceFromMap = pcLogo.getOtTypeFaceMap(style.path);
            // a typeface registered for the font path takes precedence
            if (typefaceFromMap != null) {
                button.setTypeface(typefaceFromMap);
                return;
            }
        }
        int requiredFontStyle = style.style;
        // A style of -1 means "keep the button's current style" and is replaced by the current
        // typeface's style when one exists.
        if (requiredFontStyle == -1) {
            final Typeface typeface = button.getTypeface();
            if (typeface != null) {
                requiredFontStyle = typeface.getStyle();
            }
        }
        // With no family, the current typeface is re-created in the required style; otherwise a
        // typeface is created from the family name.
        Typeface fontTypeface = ConsentPrefsUtil.isBlank(style.family)
                ? Typeface.create(button.getTypeface(), requiredFontStyle) :
                Typeface.create(style.family, requiredFontStyle);
        button.setTypeface(fontTypeface);
    }

    // set gravity of textview based on parameter
    public static void setTextGravity(TextView textView, String alignment) {
        Context context = textView.getContext();
        // When hasUserConsent returns true, the configured alignment is ignored and the text is
        // aligned to the view start.
        if (ConsentPrefsReader.hasUserConsent(context)) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            return;
        }
        if(ConsentPrefsUtil.isBlank(alignment)){
            return;
        }
        // The alignment code must be a decimal integer string. Codes 2 and 3 are absolute left and
        // right, 4 centers, and codes other than 2 to 6 change nothing.
        int alignInt = Integer.parseInt(alignment);
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        // Codes 5 and 6 use relative gravity flipped for RTL, so they keep their visual side. For
        // example, in RTL code 5 becomes Gravity.END, which resolves to the left edge.
        int leftAlignment = layoutDirection == View.LAYOUT_DIRECTION_RTL ?
                Gravity.END : Gravity.START;
        int rightAlignment = layoutDirection == View.LAYOUT_DIRECTION_RTL ?
                Gravity.START : Gravity.END;
        switch (alignInt) {
            case 2:
                textView.setGravity(Gravity.LEFT);
                break;

            case 3:
                textView.setGravity(Gravity.RIGHT);
                break;

            case 4:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;

            case 5:
                textView.setGravity(leftAlignment);
                break;

            case 6:
                textView.setGravity(rightAlignment);
                break;

            default:
                break;
        }
    }

    /**
     * this method will set value for typeface of textview
     * it will first try the typeface registered for the font path
     * if not found then use font-family|font-style
     */
    public static void applyTextTypeface(TextView textView, TextStyle style, PcLogoProvider pcLogo) {
        if (!ConsentPrefsUtil.isBlank(style.path) && null != pcLogo) {
            Typeface typefaceFromMap = pcLogo.getOtTypeFaceMap(style.path);
            if (typefaceFromMap != null) {
                textView.setTypeface(typefaceFromMap);
                return;
            }
        }

        // Unlike applyButtonTypeface, the style value is resolved by TextStyle.resolveStyle before
        // the typeface is created.
        int requiredFontStyle = TextStyle.resolveStyle(textView, style.style);
        Typeface fontTypeface = ConsentPrefsUtil.isBlank(style.family)
                ? Typeface.create(textView.getTypeface(), requiredFontStyle) :
                Typeface.create(style.family, requiredFontStyle);

        textView.setTypeface(fontTypeface);

    }

    /**
     * Refreshes the UI of the preference center fragments attached to the activity.
     */
    public static void refreshPreferenceFragments(FragmentActivity activity) {
        String logTag = StringDecoder.decode("51RR");

        String preferenceTag = StringDecoder.decode("51Rf");

        String detailsTag = "OT_PC_DETAILS";

        // Nothing is refreshed unless isTagAllowed passes for the preference fragment tag.
        if(ConsentPrefsUtil.isTagAllowed(activity,preferenceTag)) {
            try {
                //Get the current instance of Preference Center Fragment
                ConsentFragment pcFragment = (ConsentFragment) activity.getSupportFragmentManager().findFragmentByTag(preferenceTag);
                if (pcFragment != null) {
                    pcFragment.refreshUI();
                } else {
                    Logger2.log(logTag, Log.INFO, "OTPcFragment not attached to the activity, refreshUI call failed.");
                }

                PreferenceCenterDialog pcDetailsFragment = (PreferenceCenterDialog) activity.getSupportFragmentManager().findFragmentByTag(detailsTag);
                if (pcDetailsFragment != null) {
                    pcDetailsFragment.refreshUI();
                } else {
                    Logger2.log(logTag, Log.INFO, "OTPCDetailsFragment not attached to the activity, refreshUI call failed.");
                }
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder(StringDecoder.decode("51RG")), logTag, Log.ERROR);
            }
        }
    }

    public static void expandBottomSheet(FragmentActivity activity,
                                         BottomSheetDialog bottomSheetDialog) {
        // without a dialog, one is created with the stored activity theme
        if (null!=activity && null == bottomSheetDialog) {
            Logger2.log(StringDecoder.decode("51RC"), Log.DEBUG,
                    StringDecoder.decode("51Rv"));

            SharedPreferences sharedPreferences = activity.getSharedPreferences(StringDecoder.decode("51RF"), Context.MODE_PRIVATE);
            String themeKey = StringDecoder.decode("51RM");
            String defaultTheme = StringDecoder.decode("51Rp");
            String activityTheme = sharedPreferences.getString(themeKey, defaultTheme);

            if((!ConsentPrefsUtil.isBlank(activityTheme) ? activityTheme : defaultTheme).equals(StringDecoder.decode("51Rx"))){
                bottomSheetDialog = new BottomSheetDialog(activity, R.style.OTSDKTheme);
            }else{
                bottomSheetDialog = new BottomSheetDialog(activity);
            }
        }
        // design_bottom_sheet is the Material container inside the dialog; if it is absent,
        // nothing is resized or expanded.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById((R.id.design_bottom_sheet));
        if(bottomSheet!=null) {
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            int windowHeight = ConsentUiHelper.getUsableWindowSize(activity, true);
            if (layoutParams != null) {
                // The sheet height is set to the usable window height, which requires activity to
                // be an Activity.
                layoutParams.height = windowHeight;
            }
            bottomSheet.setLayoutParams(layoutParams);
            // The peek height is set to the same full height as the expanded sheet, so the
            // collapsed state is as tall as the expanded one.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setPeekHeight(ConsentUiHelper.getUsableWindowSize(activity, true));
        }
    }

    /**
     * Adds purpose entries to the given `resultArray` from the provided `dataJson`.
     *
     */
    public static void addPurposeEntries(JSONArray resultArray, JSONObject dataJson) throws JSONException {
        String key = StringDecoder.decode("51Re");
        // An object without the child array key adds nothing.
        if (!dataJson.has(key)) return;
        JSONArray clonePurposeArray = new JSONArray();
        JSONArray purposeArray = dataJson.getJSONArray(key);
        final String groupName = StringDecoder.decode("51R2");
        // Children are filtered in two passes. First, any child whose group contains the marker is
        // dropped. Then, below, children whose group equals either of two exact values are
        // skipped. getString throws when a child lacks the group key.
        for (int j = 0; j < purposeArray.length(); j++) {
            if (!(purposeArray.getJSONObject(j).getString(groupName).contains(StringDecoder.decode("51Rn")))) {
                clonePurposeArray.put(purposeArray.getJSONObject(j));
            }
        }

        for (int j = 0; j < clonePurposeArray.length(); j++) {
            JSONObject resObj = new JSONObject();
            JSONObject purposeChild = clonePurposeArray.getJSONObject(j);
            boolean isSkipCondition =  StringDecoder.decode("51RQ").equals(purposeChild.getString(groupName)) || StringDecoder.decode("51R9").equals(purposeChild.getString(groupName));
            // A fresh target object is passed on every call, because appendPurposeEntry stores
            // that instance in the result.
            appendPurposeEntry(resultArray, resObj, purposeChild, isSkipCondition);
        }
    }

    /**
     * Appends a purpose entry to the result array, filtering based on type.
     *
     */
    public static void appendPurposeEntry(
            JSONArray purposeArray,
            JSONObject targetJson,
            JSONObject purposeObj,
            boolean isSkipCondition
    ) throws JSONException {
        // Skipped purposes, and purposes whose type contains either marker, add nothing. getString
        // throws when the type key is missing.
        if(!isSkipCondition){
            String type = StringDecoder.decode("51R3");
            if(!(purposeObj.getString(type).contains(StringDecoder.decode("51Rq")))&&
                    !(purposeObj.getString(type).contains(StringDecoder.decode("51RX")))) {
                final String nameKey = StringDecoder.decode("51Rr");
                final String fallbackValue = StringDecoder.decode("51R0");
                // The name, group id and type are copied with the same fallback for missing keys,
                // and targetJson is appended to the array as is.
                targetJson.put(nameKey, purposeObj.optString(nameKey,fallbackValue));
                final String groupIdKey = StringDecoder.decode("51RD");
                targetJson.put(groupIdKey, purposeObj.optString(groupIdKey,fallbackValue));
                targetJson.put(type, purposeObj.optString(type,fallbackValue));
                purposeArray.put(targetJson);
            }
        }
    }


    /**
     * Validates the presence of required keys in a JSONObject.
     * If any required keys are missing, a log message is printed.
     * @param dataJson The JSONObject to validate.
     * @param it2Payload A flag selecting which set of keys is checked.
     */
    public static void validateRequiredKeys(JSONObject dataJson, boolean it2Payload) {
        // A null object returns silently; otherwise the method only logs and never throws or
        // reports a result.
        if(null==dataJson){
            return;
        }
        final String TAG = StringDecoder.decode("51RE");
        String logMessage = StringDecoder.decode("51RY");
        // When it2Payload is true, only one key is checked. Otherwise all three keys must be
        // present, and one or more missing keys produce a single log line.
        if(it2Payload){
            if (!dataJson.has(StringDecoder.decode("51RK"))) {
                Logger2.log(TAG, Log.ERROR, logMessage);
            }
            return;
        }
        if (!dataJson.has(StringDecoder.decode("51Ro")) || !dataJson.has(StringDecoder.decode("51Rt")) || !dataJson.has(StringDecoder.decode("51R1"))) {
            Logger2.log(TAG, Log.ERROR, logMessage);
        }
    }

    /**
     * In landscape the footer of a sheet gets the button bar's bottom padding, as the banner's does.
     */
    public static void adjustFooterLayout(View footer, Context context) {
        // Only landscape changes the padding, keeping the other three sides. Portrait leaves any
        // earlier padding as it is.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            footer.setPadding(footer.getPaddingLeft(), footer.getPaddingTop(), footer.getPaddingRight(),
                    context.getResources().getDimensionPixelSize(R.dimen.ot_button_layout_padding));
        }
    }

    public static void notifyResultListener(ConsentEvent event, EventDispatcher dispatcher) {
        // Without a dispatcher, the event is not delivered and only an error is logged.
        if (dispatcher != null) {
            dispatcher.dispatch(event);
        } else {
            String errorMsg = StringDecoder.decode("51RZ");
            Logger2.log(StringDecoder.decode("51Ry"), Log.ERROR, errorMsg);
        }
    }

    public static boolean hasNonEmptyArray(JSONObject json){
        String key = StringDecoder.decode("51RL");
        JSONArray array = null;
        // A missing key, a value that is not an array (logged), or an empty array all give false.
        if (json.has(key)) {
            try {
                array = json.getJSONArray(key);
            } catch (JSONException e) {
                ExceptionLogger2.logException(e, new StringBuilder(StringDecoder.decode("51Ra")), StringDecoder.decode("51Rg"), Log.ERROR);
            }
        }

        return array != null && array.length() > 0;
    }
}
