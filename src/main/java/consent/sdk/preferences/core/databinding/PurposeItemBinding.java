package consent.sdk.preferences.core.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout ot_sdk_list_item (an SDK row of the SDK list).
 */
public final class PurposeItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView alwaysActiveTextSdk;
    public final RelativeLayout itemLayout;
    public final TextView sdkDescription;
    public final TextView sdkName;
    public final SwitchCompat switchButton;
    public final View view3;
    public final TextView viewPoweredByLogo;

    public PurposeItemBinding(RelativeLayout rootView, TextView alwaysActiveTextSdk, RelativeLayout itemLayout, TextView sdkDescription, TextView sdkName, SwitchCompat switchButton, View view3, TextView viewPoweredByLogo) {
        this.rootView = rootView;
        this.alwaysActiveTextSdk = alwaysActiveTextSdk;
        this.itemLayout = itemLayout;
        this.sdkDescription = sdkDescription;
        this.sdkName = sdkName;
        this.switchButton = switchButton;
        this.view3 = view3;
        this.viewPoweredByLogo = viewPoweredByLogo;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
