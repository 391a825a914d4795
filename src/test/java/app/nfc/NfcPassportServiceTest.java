package app.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.config2.api.DocumentInfo;
import uk.co.pelrinix.apps.iiandroidapp.start.PassportJobs;

@RunWith(RobolectricTestRunner.class)
public class NfcPassportServiceTest {

    /** A tag whose chip answers nothing: PACE is tried, BAC can't select the applet, and the delegate hears the failure. */
    @Test
    public void chipThatAnswersNothingEndsInReadFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = PassportJobs.readPassport(activity, new DocumentInfo("L898902C3", "740812", "120415"));
        assertEquals("PACE started", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("PACE failed"));
        assertTrue(events.get(2), events.get(2).startsWith("read failed"));
        assertEquals(3, events.size());
    }
}
