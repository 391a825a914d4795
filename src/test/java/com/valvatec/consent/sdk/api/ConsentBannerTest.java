package com.valvatec.consent.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.BannerFragment;
import garveRix.aZter5.bhcXJ5.jqP025.links.UxParams;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener;

/** The banner (C2) as the host opens it over the offline data it handed in. */
@RunWith(RobolectricTestRunner.class)
public class ConsentBannerTest {

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void bannerShowsTheDownloadedTextsAndAcceptAllSavesAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConsentManager sdk = new ConsentManager(context);
        sdk.setOTOfflineData(new JSONObject(Files.readString(Paths.get("src/test/resources/consent/offline-data.json"))));
        sdk.setOTUXParams(new UxParams(new JSONObject(Files.readString(Paths.get("src/test/resources/consent/ux-params.json"))), null));
        List<String> events = new ArrayList<>();
        sdk.addEventListener((ConsentEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConsentEventListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("hashCode") ? 1 : method.getName().equals("equals") ? proxy == args[0] : "";
                    }
                    events.add(method.getName());
                    return null;
                }));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();

        sdk.showBannerUI(host);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment banner = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(banner instanceof BannerFragment);
        View root = banner.getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, find(root, "Test banner text").get(0).getVisibility());
        assertEquals(View.VISIBLE, find(root, "Reject all").get(0).getVisibility());
        find(root, "Accept all").get(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(List.of("onShowBanner", "onBannerClickedAcceptAll", "allSDKViewsDismissed"), events);
    }
}
