package com.valvatec.consent.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.app.privacy.sdk.internal.storage.SharedStore;
import com.telnemex.sdk.core.api.model.ConsentResult;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.ConsentEventListener;
import garveRix.aZter5.bhcXJ5.jqP025.UI.consent.ConsentDialogLauncher;
import garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter.ConsentFragment;
import garveRix.aZter5.bhcXJ5.jqP025.links.UxParams;
import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.ConsentDataManager;
import runtime.strings.StringDecoder;

/** The consent facade as the host calls it: start (C1), purpose consent changes (C9), the preference centre (C3), profiles (C11). */
@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ConsentManager withOfflineData() throws Exception {
        ConsentManager sdk = new ConsentManager(context);
        sdk.setOTOfflineData(new JSONObject(new String(Files.readAllBytes(
                Paths.get("src/test/resources/consent/offline-data.json")), StandardCharsets.UTF_8)));
        return sdk;
    }

    @Test
    public void startFailsWithCodeFourOnBlankDomainAndOfflineDataIsStored() throws Exception {
        ConsentResult[] answer = new ConsentResult[2];
        new ConsentManager(context).startSDK("", "cdn.example", "en", null, new Callback2() {
            @Override
            public void onSuccess(ConsentResult r) {
                answer[0] = r;
            }

            @Override
            public void onFailure(ConsentResult r) {
                answer[1] = r;
            }
        });
        assertNull(answer[0]);
        assertEquals(4, answer[1].code);

        withOfflineData();
        ConsentPreferenceManager store = new ConsentPreferenceManager(context);
        assertTrue(store.getJsonString().contains("C0002"));
        // Always-active and active groups start consented, the others not.
        assertEquals(1, store.getConsentStatus("C0001"));
        assertEquals(0, store.getConsentStatus("C0002"));
        assertEquals(1, store.getConsentStatus("C0004"));
        assertTrue(store.hasKeyInStoredJson("C0001"));
    }

    @Test
    public void purposeUpdateIsQueuedExceptForAlwaysActiveGroups() throws Exception {
        ConsentManager sdk = withOfflineData();
        sdk.updatePurposeConsent("C0002", true);
        assertEquals(1, sdk.getPurposeConsentLocal("C0002"));
        sdk.updatePurposeConsent("C0001", false);
        assertEquals(1, sdk.getPurposeConsentLocal("C0001"));
        assertEquals(0, sdk.getConsentStatusForGroupId("C0002"));
    }

    @Test
    public void preferenceCentreOpensThroughTheFacadeAndConfirmCloses() throws Exception {
        ConsentManager sdk = withOfflineData();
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

        sdk.showPreferenceCenterUI(host);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sheet instanceof ConsentFragment);
        ArrayList<View> confirm = new ArrayList<>();
        sheet.getDialog().getWindow().getDecorView().findViewsWithText(confirm, "Confirm my choices", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(List.of("onShowPreferenceCenter", "onPreferenceCenterConfirmChoices", "allSDKViewsDismissed",
                "onHidePreferenceCenter"), events);
    }

    /** C7 before any custom preference data is stored: the purposes sheet is skipped, without a crash. */
    @Test
    public void consentPurposesSheetIsSkippedWithoutStoredPreferenceData() throws Exception {
        ConsentManager sdk = new ConsentManager(context);
        sdk.setOTUXParams(new UxParams(new JSONObject(new String(Files.readAllBytes(
                Paths.get("src/test/resources/consent/ux-params.json")), StandardCharsets.UTF_8)), null));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();

        ConsentDialogLauncher.show(host, sdk);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The stored purposes payload skips an entry that points at an option, or at a purpose entry, which is not stored. */
    @Test
    public void storedPurposeEntryPointingAtAMissingOptionIsSkipped() throws Exception {
        JSONObject purpose = new JSONObject().put(StringDecoder.decode("5yxd"), "P1").put("userConsentStatus", "ACTIVE");
        JSONObject orphan = new JSONObject().put(StringDecoder.decode("5yxp"), "missing");
        JSONObject dangling = new JSONObject().put(StringDecoder.decode("5yxd"), "P9");
        new SharedStore(context).getPrefs().edit()
                .putString(StringDecoder.decode("5yxE"), new JSONObject().put("P1", purpose).put("P2", dangling).toString())
                .putString(StringDecoder.decode("5yxK"), "{}")
                .putString(StringDecoder.decode("5yxo"), new JSONObject().put("O1", orphan).toString()).commit();

        JSONArray purposes = new ConsentDataManager(context).loadConsentData();
        assertEquals(1, purposes.length());
        assertEquals("P1", purposes.getJSONObject(0).getString(StringDecoder.decode("5yxd")));
        assertEquals(0, purposes.getJSONObject(0).getJSONArray(StringDecoder.decode("5yx0")).length());
    }

    @Test
    public void profileSwitchIsRefusedUntilEnabledAndDeleteAnswers() throws Exception {
        ConsentManager sdk = withOfflineData();
        List<Integer> codes = new ArrayList<>();
        Callback2 answer = new Callback2() {
            @Override
            public void onSuccess(ConsentResult r) {
                codes.add(r.code);
            }

            @Override
            public void onFailure(ConsentResult r) {
                codes.add(-r.code);
            }
        };
        sdk.switchUserProfile("user-2", answer);
        sdk.deleteProfile("user-3", answer);
        assertEquals(List.of(-12, 14), codes);
    }
}
