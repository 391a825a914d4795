package privacy.consent.sdk.core.UI.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.privacy.sdk.core.internal.logging.Logger2;

/**
 * Helpers the consent screens share: guards that a context or activity is there before a screen uses it
 * (each logs the caller's tag when it is not), showing a screen, the back key, bottom-sheet set-up and
 * check-box tints.
 */
public final class DialogUtils {

    private static final String TAG = "DialogUtils";

    /** Whether the context is there; the tag names the caller in the log otherwise. */
    public static boolean isAllowed(Context context, String tag) {
        if (context != null) {
            return true;
        }
        Logger2.log(TAG, Log.ERROR, "no context: " + tag);
        return false;
    }

    public static boolean canLaunch(Context context, String tag) {
        return isAllowed(context, tag);
    }

    public static boolean isAvailable(Context context) {
        return context != null;
    }

    /** Whether the activity can still host a screen (there and not finishing). */
    public static boolean canShow(FragmentActivity activity, String tag) {
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        Logger2.log(TAG, Log.ERROR, "activity gone: " + tag);
        return false;
    }

    public static boolean canShowDialog(FragmentActivity activity, String tag) {
        return canShow(activity, tag);
    }

    public static boolean isEnabled(FragmentActivity activity, String tag) {
        return canShow(activity, tag);
    }

    /** Shows the screen under the tag when the activity can host it. */
    public static void showDialog(DialogFragment fragment, FragmentActivity activity, String tag) {
        if (canShow(activity, tag)) {
            fragment.show(activity.getSupportFragmentManager(), tag);
        }
    }

    /** A screen being created: logs when it has no activity to live in. */
    public static void attach(DialogFragment fragment, Context context, String tag) {
        isAllowed(context, tag);
    }

    public static void attachDialog(DialogFragment fragment, Context context, String tag) {
        attach(fragment, context, tag);
    }

    public static void initDialog(DialogFragment fragment, Context context, String tag) {
        attach(fragment, context, tag);
    }

    public static void register(DialogFragment fragment, Context context, String tag) {
        attach(fragment, context, tag);
    }

    public static void initFragment(DialogFragment fragment, Context context, String tag) {
        attach(fragment, context, tag);
    }

    public static void setupFragment(DialogFragment fragment, Context context, String tag) {
        attach(fragment, context, tag);
    }

    /** A screen's view made: logs when the view or its context is missing. */
    public static void setupView(String tag, Context context, View view) {
        if (view == null) {
            Logger2.log(TAG, Log.ERROR, "no view: " + tag);
        }
        isAllowed(context, tag);
    }

    public static void applyDialogView(String tag, Context context, View view) {
        setupView(tag, context, view);
    }

    public static void trackView(String tag, Context context, View view) {
        setupView(tag, context, view);
    }

    /** Back pressed and released: the screens act once per press. */
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP;
    }

    /** Opens the sheet fully expanded. */
    public static void configureSheet(Context context, BottomSheetDialog dialog) {
        if (dialog == null) {
            return;
        }
        FrameLayout sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void expandSheet(Context context, BottomSheetDialog dialog) {
        configureSheet(context, dialog);
    }

    /** Tints a check box or radio button: one colour checked, one unchecked. */
    public static void setColors(CompoundButton button, int checkedColor, int uncheckedColor) {
        button.setButtonTintList(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checkedColor, uncheckedColor}));
    }
}
