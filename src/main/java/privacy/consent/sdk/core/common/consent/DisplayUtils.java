package privacy.consent.sdk.core.common.consent;

import android.content.Context;

/**
 * Screen-size questions of the consent screens.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** A tablet-wide screen (smallest width 600dp or more): the banner logo then sits at the start. */
    public static boolean isWideLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
