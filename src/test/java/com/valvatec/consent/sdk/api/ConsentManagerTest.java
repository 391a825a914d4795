package com.valvatec.consent.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.app.privacy.sdk.internal.storage.ConsentPreferenceManager;
import com.telnemex.sdk.core.api.model.ConsentResult;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;

/** The consent facade as the host calls it: start (C1) and purpose consent changes (C9). */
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
}
