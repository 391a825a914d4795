package com.telnemex.sdk.core.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;

import com.telnemex.sdk.core.server.ConsentReceiptServer;
import com.valvatec.consent.sdk.api.ConsentManager;

/** Consent receipts (C10): the facade's save sends the receipt through WorkManager's ReceiptWorker. */
@RunWith(RobolectricTestRunner.class)
public class ConsentReceiptTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ConsentReceiptServer server;

    @Before
    public void setUp() throws Exception {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Executor direct = Runnable::run;
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context,
                new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build(),
                new WorkManagerTaskExecutor(direct), true));
        server = new ConsentReceiptServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedConsentReachesTheReceiptServerAndTheStoredReceiptIsRemoved() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(
                Paths.get("src/test/resources/consent/receipt-data.json")), StandardCharsets.UTF_8));
        data.getJSONObject("5nS").getJSONObject("5yo4").put("5yoC", server.baseUrl());
        ConsentManager sdk = new ConsentManager(context);
        sdk.setOTOfflineData(data);
        sdk.updatePurposeConsent("C0002", true);
        sdk.saveConsent("5rGU");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, server.receipts().size());
        String[] receipt = server.receipts().get("1");
        assertEquals("/5n5I", receipt[0]);
        assertEquals("host app", new JSONObject(receipt[1]).getString("requestInformation"));
        SharedPreferences waiting = context.getSharedPreferences("5n5i", 0);
        assertEquals("only the server's receipt id stays", 1, waiting.getAll().size());
        assertEquals("1", waiting.getString("5nd", null));
    }

    /** The worker's answers: 4xx drops the receipt, a flagged send keeps it on failure, no answer retries and keeps it. */
    @Test
    public void workerDropsRejectedReceiptsAndRetriesWhenTheServerDoesNotAnswer() throws Exception {
        SharedPreferences waiting = context.getSharedPreferences("5n5i", 0);
        ConsentSyncManager sync = new ConsentSyncManager(context);

        waiting.edit().putString("rejected", "not json").apply();
        sync.enqueueSync("5n5I", server.baseUrl(), "rejected", false, null);
        assertEquals(WorkInfo.State.FAILED, lastWork().getState());
        assertFalse(waiting.contains("rejected"));

        waiting.edit().putString("flagged", "not json").apply();
        sync.enqueueSync("5n5I", server.baseUrl(), "flagged", true, null);
        assertEquals(WorkInfo.State.FAILED, lastWork().getState());
        assertTrue(waiting.contains("flagged"));

        server.stop();
        waiting.edit().putString("unsent", "{}").apply();
        sync.enqueueSync("5n5I", server.baseUrl(), "unsent", false, null);
        WorkInfo retried = lastWork();
        assertEquals(WorkInfo.State.ENQUEUED, retried.getState());
        assertEquals(1, retried.getRunAttemptCount());
        assertTrue(waiting.contains("unsent"));
        assertTrue(server.receipts().isEmpty());
    }

    /** The work enqueued since the last call. */
    private final java.util.Set<java.util.UUID> seen = new java.util.HashSet<>();

    private WorkInfo lastWork() throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WorkInfo last = null;
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(ReceiptWorker.class.getName()).get()) {
            if (seen.add(info.getId())) {
                last = info;
            }
        }
        return last;
    }
}
