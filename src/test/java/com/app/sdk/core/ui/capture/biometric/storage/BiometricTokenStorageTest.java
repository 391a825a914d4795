package com.app.sdk.core.ui.capture.biometric.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.NoSuchElementException;

import api.client.JsonDefaults;

@RunWith(RobolectricTestRunner.class)
public class BiometricTokenStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedTokensAreRetrievedByTheirHash() {
        TokenStorage storage = new BiometricTokenStorage(context, JsonDefaults.INSTANCE.getJsonParser());
        storage.storeToken("hash-a", "token-1").blockingAwait();
        storage.storeToken("hash-b", "token-2").blockingAwait();
        storage.storeToken("hash-a", "token-3").blockingAwait();

        TokenStorage reopened = new BiometricTokenStorage(context, JsonDefaults.INSTANCE.getJsonParser());
        assertEquals("token-3", reopened.retrieveToken("hash-a").blockingFirst());
        assertEquals("token-2", reopened.retrieveToken("hash-b").blockingFirst());
        reopened.retrieveToken("hash-c").test().assertError(NoSuchElementException.class);
    }

    @Test
    public void retrievingBeforeAnyStoreFails() {
        new BiometricTokenStorage(context, JsonDefaults.INSTANCE.getJsonParser())
                .retrieveToken("hash-a").test().assertError(FileNotFoundException.class);
    }
}
