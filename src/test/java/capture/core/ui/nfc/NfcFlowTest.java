package capture.core.ui.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.config2.api.DocumentInfo;
import app.config2.state.SessionState;
import uk.co.pelrinix.apps.iiandroidapp.start.PassportJobs;

@RunWith(RobolectricTestRunner.class)
public class NfcFlowTest {

    private static final DocumentInfo MRZ = new DocumentInfo("L898902C3", "740812", "120415");

    /** A read that fails shows the scan-failed screen; retry reads again, and skip ends the flow without the chip. */
    @Test
    public void failedReadShowsScanFailedScreenWhoseButtonsRetryThenSkip() throws Exception {
        List<String> events = PassportJobs.runNfcFlow(host(), MRZ, SessionState.EnabledState.DisabledState.INSTANCE);
        assertTrue(events.get(0), events.get(0).startsWith("scan failed screen: We couldn't read your passport's chip"));
        assertTrue(events.get(0), events.get(0).contains("Take the passport out of any cover or case."));
        assertEquals("tap Scan passport again", events.get(1));
        assertEquals(events.get(0), events.get(2));
        assertEquals("tap Continue without the chip", events.get(3));
        assertEquals("result: CreateDocument", events.get(4));
    }

    /** Where the chip is required, the screen offers exit instead of skip, and exit finishes the flow. */
    @Test
    public void requiredChipOffersExitInsteadOfSkip() throws Exception {
        List<String> events = PassportJobs.runNfcFlow(host(), MRZ, SessionState.EnabledState.RequiredState.INSTANCE);
        assertEquals("tap Exit", events.get(3));
        assertEquals("result: FinishFlow", events.get(4));
    }

    private static AppCompatActivity host() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }
}
