package app.privacy.sdk.core.internal.consent;

import android.content.Context;
import android.view.View;

/**
 * Whether the consent screens lay out right to left (the configuration's layout direction).
 */
public final class RtlHelper {

    private RtlHelper() {
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
