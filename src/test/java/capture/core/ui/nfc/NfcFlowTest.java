package capture.core.ui.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.config2.R;
import app.config2.api.AccessControl;
import app.config2.api.DataGroup;
import app.config2.api.DocumentData;
import app.config2.api.DocumentReaderService;
import app.config2.api.ReadDelegate;
import app.ui.nfc.state.NfcDataState;
import app.ui.nfc.state.ProgressState;
import app.ui.nfc.state.StartedState;
import com.sdk.api.client.model.DocumentType;

import app.config2.api.DocumentInfo;
import app.config2.state.SessionState;
import app.sdk.client.api.core.SdkConfig;
import app.sdk.client.api.core.component.CaptureComponent;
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

    /** A flow opened with no document type shows a failed read on the scan-failed screen, with the card's title and button. */
    @Test
    public void failedReadWithoutDocumentTypeShowsCardScanFailedScreen() {
        AppCompatActivity host = host();
        CaptureComponent.getInstance().init(host, SdkConfig.builder(host).withSdkToken("host-token").build(), null);
        Fragment flow = NfcHostFragment.newInstance(null, MRZ, SessionState.EnabledState.DisabledState.INSTANCE, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, flow).commitNow();
        new ViewModelProvider(flow).get(NfcSettingsViewModel.class).documentLost();
        Fragment fail = flow.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(fail), fail instanceof NfcScanFailFragment);
        assertEquals("We couldn't read your card's chip", ((TextView) fail.requireView().findViewById(R.id.title)).getText().toString());
        assertEquals("Scan card again", ((TextView) fail.requireView().findViewById(R.id.primaryAction)).getText().toString());
    }

    /**
     * The read's reports as the view model keeps them: a read the flow stopped is no failure, and a finished read holds
     * the chip's data with the access control that opened it and ends the flow with the result.
     */
    @Test
    public void readReportsBecomeTheFlowsStates() {
        List<ReadDelegate> reads = new ArrayList<>();
        DocumentReaderService reader = new DocumentReaderService() {
            public void read(Activity activity, DocumentInfo info, AccessControl accessControl, DataGroup[] groups,
                    byte[] challenge, boolean chipAuthentication, ReadDelegate delegate) {
                reads.add(delegate);
            }
            public void cancelSession(Activity activity) { }
        };
        NfcSettingsViewModel flow = new NfcSettingsViewModel(DocumentType.PASSPORT, MRZ,
                SessionState.EnabledState.DisabledState.INSTANCE, false, reader);
        flow.read(host());
        reads.get(0).readFailed(new CancellationException());
        assertEquals(StartedState.INSTANCE, flow.getState().getValue());
        reads.get(0).accessControlStarted(AccessControl.BAC);
        reads.get(0).readProgress(40);
        assertEquals(new ProgressState(40, false), flow.getState().getValue());
        DocumentData data = new DocumentData(new byte[] {1}, new byte[] {2}, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null);
        reads.get(0).readFinished(data);
        assertEquals(new NfcDataState(data, AccessControl.BAC), flow.getState().getValue());
        assertTrue(flow.getResult().getValue() instanceof DocumentAction.NfcFlowResult.CreateWithResult);
    }

    private static AppCompatActivity host() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }
}
