/*
 * Builds and styles a custom sync notification inside a Material Snackbar. createSnackbar finds a
 * root view, inflates the notification layout, styles it from the banner manager's secondary
 * config through applyStyle, and wires up the close and action buttons. It then posts a
 * RefreshTask that later calls refresh. refresh either dismisses the snackbar or restyles it from
 * the primary config and swaps the progress image. The visible flag is the state shared between
 * the close handler and refresh.
 */
package sdk.consent.core.main.internal.sync;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import runtime.strings.StringDecoder;

import org.json.JSONObject;

import sdk.consent.core.main.R;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentUiHelper;
import app.sdk.core.common.UI.model.AdSlot;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import privacy.cmp.sdk.core.internal.ConsentPrefsUtil;
import privacy.cmp.sdk.core.internal.JsonUtils;
import app.privacy.sdk.core.internal.logging.Logger2;

public final class SyncNotification {
  /**
   * The flag starts false and only onDismissClick sets it to true. refresh shows the snackbar only
   * while it is true.
   */
  public boolean visible;

  /**
   * Each config section is optional, so a missing or empty object leaves the matching views
   * untouched. Color.parseColor throws IllegalArgumentException on a non-blank string it cannot
   * parse, which stops styling partway through.
   */
  public static void applyStyle(
      CardView mainLayout,
      CardView secondaryLayout,
      TextView title,
      TextView desc,
      Button button,
      ImageView closeIcon,
      ImageView progress,
      JSONObject config,
      PcLogoProvider pcDataProvider) {
    // A theme mode of 22 picks one family of color keys and any other value picks the other. The
    // same test chooses the text, icon, background and button keys below.
    int themeMode = ConsentUiHelper.resolveThemeMode(title.getContext(), pcDataProvider);
    String textColorKey =
        themeMode == 22
            ? StringDecoder.decode("5q5")
            : StringDecoder.decode("5qR");
    JSONObject titleConfig =
        JsonUtils.optJsonObject(config, StringDecoder.decode("5qf"));
    String textKey = StringDecoder.decode("5qG");
    String textColor;
    if (titleConfig != null) {
      title.setText(titleConfig.optString(textKey));
      textColor = titleConfig.optString(textColorKey);
      if (!ConsentPrefsUtil.isBlank(textColor)) {
        title.setTextColor(Color.parseColor(textColor));
      }
    }
    JSONObject descConfig =
        JsonUtils.optJsonObject(config, StringDecoder.decode("5qC"));
    if (descConfig != null) {
      desc.setText(descConfig.optString(textKey));
      textColor = descConfig.optString(textColorKey);
      if (!ConsentPrefsUtil.isBlank(textColor)) {
        desc.setTextColor(Color.parseColor(textColor));
      }
    }
    JSONObject bg = JsonUtils.optJsonObject(config, StringDecoder.decode("5qv"));
    String iconOrSecondaryKey =
        themeMode == 22
            ? StringDecoder.decode("5qF")
            : StringDecoder.decode("5qM");
    if (!JsonUtils.isEmpty(bg)) {
      Drawable drawable = closeIcon.getDrawable();
      String closeColor = StringDecoder.decode("5qp");
      // The close icon is tinted with the title's text color, not a color from the background
      // section. Without a title section, no tint is applied.
      textColor = titleConfig != null ? titleConfig.optString(textColorKey) : null;
      // A missing flag reads as false and hides the icon; the progress flag below behaves the same
      // way.
      boolean visible = bg.optBoolean(closeColor);
      if (drawable != null && !ConsentPrefsUtil.isBlank(textColor)) {
        drawable.setTint(Color.parseColor(textColor));
      }
      closeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
      String bgColorKey =
          themeMode == 22
              ? StringDecoder.decode("5qx")
              : StringDecoder.decode("5qZ");
      Drawable progressBg = progress.getBackground();
      String bgColor = bg.optString(bgColorKey);
      visible = bg.optBoolean(StringDecoder.decode("5qy"));
      if (progressBg != null && !ConsentPrefsUtil.isBlank(bgColor)) {
        progressBg.setTint(Color.parseColor(bgColor));
      }
      progress.setVisibility(visible ? View.VISIBLE : View.GONE);
      String secondaryColorKey =
          themeMode == 22
              ? StringDecoder.decode("5qe")
              : StringDecoder.decode("5q2");
      // textColor and bgColor are reused here: the secondary card takes the key chosen just above,
      // and the main card takes the key chosen before this block.
      textColor = bg.optString(secondaryColorKey);
      bgColor = bg.optString(iconOrSecondaryKey);
      if (!ConsentPrefsUtil.isBlank(textColor)) {
        secondaryLayout.setBackgroundColor(Color.parseColor(textColor));
      }
      if (!ConsentPrefsUtil.isBlank(bgColor)) {
        mainLayout.setBackgroundColor(Color.parseColor(bgColor));
      }
    }
    JSONObject btn = JsonUtils.optJsonObject(config, StringDecoder.decode("5qn"));
    if (!JsonUtils.isEmpty(btn)) {
      // When this flag is false or missing, the button's visibility stays as the layout defines it
      // and no text or color is set.
      if (btn.optBoolean(StringDecoder.decode("5qQ"))) {
        button.setVisibility(View.VISIBLE);
        button.setText(btn.optString(textKey));
        textColor = btn.optString(textColorKey);
        if (!ConsentPrefsUtil.isBlank(textColor)) {
          button.setTextColor(Color.parseColor(textColor));
        }
        // This branch gives the button a fixed background and underlined text. The other branch
        // hands styling to ConsentUiHelper through an AdSlot that has only type, url and format
        // set.
        if (btn.optBoolean(StringDecoder.decode("5q9"))) {
          String colorWhite = StringDecoder.decode("5q3");
          button.setBackgroundColor(Color.parseColor(colorWhite));
          button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
          AdSlot adSlot = new AdSlot();
          String bgColorKey = btn.optString(iconOrSecondaryKey);
          String format =
              themeMode == 22
                  ? StringDecoder.decode("5qq")
                  : StringDecoder.decode("5qX");
          String textColorBtn = btn.optString(format);
          adSlot.type = bgColorKey;
          adSlot.url = btn.optString(StringDecoder.decode("5qr"));
          adSlot.format = StringDecoder.decode("5q0");
          ConsentUiHelper.styleButton(button.getContext(), button, adSlot, textColorBtn, bgColorKey);
        }
      }
    }
  }

  public final Snackbar createSnackbar(
      FragmentActivity activity,
      PcLogoProvider provider,
      ConsentManager consentManager,
      ConsentBannerManager consentBannerManager) {
    View view = activity.findViewById(android.R.id.content);
    String tag = StringDecoder.decode("5qD");

    // When the activity has no content view, the provider's view is used instead. If both are
    // missing, the method logs an error and returns null, so callers must handle a null snackbar.
    if (view == null) {
      Logger2.log(tag, Log.WARN, StringDecoder.decode("5qE"));
      if (provider != null && provider.getView() != null) {
        Logger2.log(tag, Log.INFO, StringDecoder.decode("5qY"));
        view = provider.getView();
      }
    }

    if (view == null) {
      Logger2.log(tag, Log.ERROR, StringDecoder.decode("5qK"));
      return null;
    }

    Snackbar snackbar =
        Snackbar.make(view, StringDecoder.decode("5qo"), Snackbar.LENGTH_LONG);
    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
    layout.setBackgroundColor(Color.parseColor(StringDecoder.decode("5qt")));

    TextView snackbarText = layout.findViewById(R.id.snackbar_text);
    // INVISIBLE hides the default message but keeps its space in the layout.
    snackbarText.setVisibility(View.INVISIBLE);

    View syncView =
        activity.getLayoutInflater().inflate(R.layout.ot_sync_notification, null);

    ImageView progressImage =
        syncView.findViewById(R.id.ot_notif_progress_image);
    TextView title = syncView.findViewById(R.id.ot_notif_title);
    TextView desc = syncView.findViewById(R.id.ot_notif_desc);
    Button button = syncView.findViewById(R.id.ot_notif_button);
    ImageView closeIcon = syncView.findViewById(R.id.ot_notif_close);
    CardView secondaryLayout =
        syncView.findViewById(R.id.ot_notif_secondary_layout);
    CardView mainLayout = syncView.findViewById(R.id.ot_notif_main_layout);

    applyStyle(
        mainLayout,
        secondaryLayout,
        title,
        desc,
        button,
        closeIcon,
        progressImage,
        consentBannerManager.secondaryConfig,
        provider);

    // Closing dismisses the snackbar and sets visible, which lets a later refresh show it again.
    closeIcon.setOnClickListener(
        v -> onDismissClick(snackbar, v));
    button.setOnClickListener(
        v -> {
          consentManager.showPreferenceCenterUI(activity, provider);
          snackbar.dismiss();
        });

    // Padding is in pixels, and index 0 places the custom view before the snackbar's own children.
    layout.setPadding(6, 6, 6, 6);
    layout.addView(syncView, 0);

    // The LENGTH_LONG passed to make is replaced here by the banner manager's duration.
    snackbar.setDuration(consentBannerManager.bannerDuration);
    // Re-applies the style with the primary config after 1.5 s
    syncView.postDelayed(
        new RefreshTask(
            this,
            consentBannerManager,
            snackbar,
            mainLayout,
            secondaryLayout,
            title,
            desc,
            button,
            closeIcon,
            progressImage,
            provider),
        1500);

    // The snackbar is returned without being shown. refresh shows it only if visible is already
    // true.
    return snackbar;
  }

  /**
   * The snackbar is dismissed before the shared flag is set, and repeated clicks leave the flag
   * true.
   */
  public final void onDismissClick(Snackbar snackbar, View v) {
    snackbar.dismiss();
    if (!visible) {
      visible = true;
    }
  }

  public final void refresh(
      ConsentBannerManager consentBannerManager,
      Snackbar snackbar,
      CardView mainLayout,
      CardView secondaryLayout,
      TextView title,
      TextView desc,
      Button button,
      ImageView closeIcon,
      ImageView progress,
      PcLogoProvider pcDataProvider) {
    // For example, a displayThreshold of 10 dismisses the snackbar when the delayed task fires,
    // while a value of 12 or more restyles it and sets the tick image.
    if (consentBannerManager.displayThreshold < 12) {
      snackbar.dismiss();
    } else {
      if (visible) {
        snackbar.show();
      }
      applyStyle(
          mainLayout,
          secondaryLayout,
          title,
          desc,
          button,
          closeIcon,
          progress,
          consentBannerManager.primaryConfig,
          pcDataProvider);
      // Only this branch swaps in the tick drawable, so a dismissed snackbar keeps its original
      // progress image.
      progress.setImageResource(R.drawable.ot_notif_tick);
    }
  }
}
