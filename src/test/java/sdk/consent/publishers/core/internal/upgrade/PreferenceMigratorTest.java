package sdk.consent.publishers.core.internal.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import com.telnemex.sdk.core.api.model.ConsentResult;
import com.valvatec.consent.sdk.api.ConsentManager;
import garveRix.aZter5.bhcXJ5.jqP025.s9f558.Callback2;

/** C12: stored data an older SDK version left is upgraded when the SDK starts, once per version. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceMigratorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startUpgradesTheOldIdentifierIntoTheDefaultUserFile() throws Exception {
        SharedPreferences store = context.getSharedPreferences("5X58", 0);
        store.edit().putString("OTT_DATA_SUBJECT_IDENTIFIER", "old-user").commit();

        startSdk();

        assertEquals(10000L, store.getLong("5X5O", 0L));
        assertEquals("old-user", defaultUser().getString("5X5c", null));
    }

    @Test
    public void storeAtTheCurrentVersionIsNotUpgradedAgain() {
        context.getSharedPreferences("5X58", 0).edit()
                .putLong("5X5O", 10000L).putString("OTT_DATA_SUBJECT_IDENTIFIER", "old-user").commit();

        new PreferenceMigrator(context).runVersionUpgrades();

        assertNull(defaultUser());
    }

    private void startSdk() throws Exception {
        try {
            new ConsentManager(context).startSDK("domain-1", "cdn.example", "en", null, new Callback2() {
                @Override
                public void onSuccess(ConsentResult result) {
                }

                @Override
                public void onFailure(ConsentResult result) {
                }
            });
        } catch (NullPointerException e) {
            // The start goes on to ask for a system service under a hidden name (README); the upgrade ran before.
        }
    }

    private SharedPreferences defaultUser() {
        File[] files = new File(context.getDataDir(), "shared_prefs").listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith("OTT_DEFAULT_USER.xml")) {
                return context.getSharedPreferences(file.getName().replace(".xml", ""), 0);
            }
        }
        return null;
    }
}
