package com.valvatec.consent.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.sdk.consent.core.UI.model.ConsentItem;
import app.sdk.core.common.UI.model.OtConfigLoader;
import garveRix.aZter5.bhcXJ5.jqP025.UI.adapters.PurposeOptionsAdapter;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.BannerFragment;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.VendorListDialogFragment;
import garveRix.aZter5.bhcXJ5.jqP025.links.PcLogoProvider;
import garveRix.aZter5.bhcXJ5.jqP025.links.UxParams;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener;
import runtime.strings.StringDecoder;

/** The phone consent screens (banner C2, vendor list C4, age gate C6, purposes C7) as the host opens them over the data it handed in. */
@RunWith(RobolectricTestRunner.class)
public class ConsentBannerTest {

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** The host hands in its offline data and UI settings, listens to the events and opens the banner. */
    private static View openBanner(ConsentManager sdk, List<String> events, PcLogoProvider settings) throws Exception {
        handIn(sdk, events);
        sdk.showBannerUI(host, settings);
        return top();
    }

    private static void handIn(ConsentManager sdk, List<String> events) throws Exception {
        sdk.setOTOfflineData(new JSONObject(Files.readString(Paths.get("src/test/resources/consent/offline-data.json"))));
        sdk.setOTUXParams(new UxParams(new JSONObject(Files.readString(Paths.get("src/test/resources/consent/ux-params.json"))), null));
        sdk.addEventListener((ConsentEventListener) Proxy.newProxyInstance(ConsentBannerTest.class.getClassLoader(),
                new Class<?>[] {ConsentEventListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("hashCode") ? 1 : method.getName().equals("equals") ? proxy == args[0] : "";
                    }
                    events.add(method.getName());
                    return null;
                }));
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        host = controller.setup().get();
    }

    private static ActivityController<AppCompatActivity> controller;
    private static AppCompatActivity host;

    private static View top() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> screens = host.getSupportFragmentManager().getFragments();
        return screens.isEmpty() ? null : ((DialogFragment) screens.get(screens.size() - 1)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void bannerShowsTheDownloadedTextsAndAcceptAllSavesAndCloses() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        View root = openBanner(sdk, events, null);
        assertTrue(host.getSupportFragmentManager().getFragments().get(0) instanceof BannerFragment);
        assertEquals(View.VISIBLE, find(root, "Test banner text").get(0).getVisibility());
        assertEquals(View.VISIBLE, find(root, "Reject all").get(0).getVisibility());
        find(root, "Accept all").get(0).performClick();

        assertNull(top());
        assertEquals(List.of("onShowBanner", "onBannerClickedAcceptAll", "allSDKViewsDismissed"), events);
    }

    /** C4: the banner's list of partners opens the vendor list; its filter applies and Confirm my choices saves and closes. */
    @Test
    public void vendorListFromTheBannerFiltersAndConfirms() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        find(openBanner(sdk, events, new PcLogoProvider(null, null, null, null, java.util.Collections.emptyMap(),
                true, false, false, false, false)), "List of partners").get(0).performClick();
        View sheet = top();
        assertTrue(host.getSupportFragmentManager().getFragments().get(1) instanceof VendorListDialogFragment);
        assertEquals(View.VISIBLE, find(sheet, "Our partners").get(0).getVisibility());
        find(sheet, "Purposes").get(0).performClick();
        sheet.findViewById(app.privacy.sdk.core.R.id.filter_vendors).performClick();
        find(top(), "Apply").get(0).performClick();
        assertEquals(sheet, top());
        find(sheet, "Confirm my choices").get(0).performClick();

        assertNull(top());
        assertEquals(List.of("onShowBanner", "onShowVendorList", "onVendorConfirmChoices", "allSDKViewsDismissed"), events);
        assertEquals("5uCV", new com.app.privacy.sdk.internal.storage.SharedStore(RuntimeEnvironment.getApplication())
                .getPrefs().getString("INTERACTION_TYPE", null));
    }

    /** C4 across a rotation: the retained vendor list still tells the host about Confirm my choices. */
    @Test
    public void vendorListConfirmAfterRotationStillReachesTheHost() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        find(openBanner(sdk, events, new PcLogoProvider(null, null, null, null, java.util.Collections.emptyMap(),
                true, false, false, false, false)), "List of partners").get(0).performClick();
        top();
        Configuration landscape = new Configuration(host.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host = controller.configurationChange(landscape).get();
        assertTrue(host.getSupportFragmentManager().getFragments().get(1) instanceof VendorListDialogFragment);
        find(top(), "Confirm my choices").get(0).performClick();

        assertNull(top());
        assertEquals(List.of("onShowBanner", "onShowVendorList", "onVendorConfirmChoices", "allSDKViewsDismissed"), events);
    }

    /** C6: the age gate opens from the host's data and UI settings; the user's answer closes it and tells the host. */
    @Test
    public void ageGateOpensFromTheHostsDataAndClosesOnAnswer() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        handIn(sdk, events);
        sdk.showConsentUI(host, 0, null, () -> events.add("onCompletion"));
        View gate = top();
        assertEquals(View.VISIBLE, find(gate, "Are you 16 or older?").get(0).getVisibility());
        find(gate, "Not now").get(0).performClick();

        assertNull(top());
        assertEquals(List.of("onCompletion"), events);
    }

    /** C7: the universal consent preferences show the stored purposes with their topics and options; save closes. */
    @Test
    public void consentPurposesShowStoredPurposesAndSave() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        handIn(sdk, new ArrayList<>());
        sdk.showConsentPurposesUI(host);
        View sheet = top();
        for (String text : List.of("Newsletter", "Sports", "Weekly digest")) {
            assertEquals(text, View.VISIBLE, find(sheet, text).get(0).getVisibility());
        }
        assertEquals(1, sdk.getUCPurposeConsent("P1"));
        find(sheet, "Save my preferences").get(0).performClick();

        assertNull(top());
        assertEquals("5uxL", new com.app.privacy.sdk.internal.storage.SharedStore(RuntimeEnvironment.getApplication())
                .getPrefs().getString("INTERACTION_TYPE", null));
    }

    /** C7's option rows bind when no theme colour is configured for them. */
    @Test
    public void purposeOptionsBindWithoutAThemeColour() throws Exception {
        ConsentManager sdk = new ConsentManager(RuntimeEnvironment.getApplication());
        handIn(sdk, new ArrayList<>());
        ConsentItem option = new ConsentItem();
        option.id = "Weekly digest";
        option.status = "";
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PurposeOptionsAdapter(new ArrayList<>(List.of(option)), StringDecoder.decode("5dP"),
                StringDecoder.decode("5d55"), sdk.ucpHandler, true, null, new OtConfigLoader(host).loadBannerConfig(22)));
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(View.VISIBLE, find(list, "Weekly digest").get(0).getVisibility());
    }
}
