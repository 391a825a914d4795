package com.valvatec.consent.sdk.api;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** C13: a consent save reaches the host's receiver as the SDK's broadcast, kept to the app's package. */
@RunWith(RobolectricTestRunner.class)
public class ConsentEventsTest {

    @Test
    public void saveConsentBroadcastsToTheHostsPackage() {
        Context context = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("5ypt"), Context.RECEIVER_NOT_EXPORTED);

        new ConsentManager(context).saveConsent("5rGU");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(context.getPackageName(), received.get(0).getPackage());
    }
}
