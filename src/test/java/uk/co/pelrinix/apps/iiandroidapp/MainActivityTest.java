package uk.co.pelrinix.apps.iiandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;

import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsSecureAndBroadcastsConfigurationChanges() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertNotNull(AppContextHolder.get());

        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("onConfigurationChanged"), Context.RECEIVER_EXPORTED);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_SECURE);
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup)
                activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ii", root.getJsModuleName());

        Configuration changed = new Configuration(activity.getResources().getConfiguration());
        changed.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(changed);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        Configuration sent = received.get(0).getParcelableExtra("newConfig");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, sent.orientation);
    }
}
