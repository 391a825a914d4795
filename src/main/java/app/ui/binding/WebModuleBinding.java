package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import runtime.strings.StringDecoder;

import app.config2.R;

/**
 * View binding for the layout ixsafen_hosted_web_module_fragment_layout.
 */
public final class WebModuleBinding implements ViewBinding {
    private final View rootView;
    public final WebView ixsafenWebView;
    public final View reloadButton;
    public final View webViewErrorLayout;

    private WebModuleBinding(View rootView, WebView ixsafenWebView, View reloadButton, View webViewErrorLayout) {
        this.rootView = rootView;
        this.ixsafenWebView = ixsafenWebView;
        this.reloadButton = reloadButton;
        this.webViewErrorLayout = webViewErrorLayout;
    }

    public static WebModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebModuleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ixsafen_hosted_web_module_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the children in a fixed order; the first missing one is named in the error. */
    public static WebModuleBinding bind(View view) {
        int id = R.id.ixsafenWebView;
        WebView ixsafenWebView = ViewBindings.findChildViewById(view, id);
        if (ixsafenWebView != null) {
            id = R.id.reloadButton;
            View reloadButton = ViewBindings.findChildViewById(view, id);
            if (reloadButton != null) {
                id = R.id.webViewErrorLayout;
                View webViewErrorLayout = ViewBindings.findChildViewById(view, id);
                if (webViewErrorLayout != null) {
                    return new WebModuleBinding(view, ixsafenWebView, reloadButton, webViewErrorLayout);
                }
            }
        }
        throw new NullPointerException(StringDecoder.decode("R5kU").concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
