package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import app.privacy.sdk.core.internal.logging.Logger2;
import app.sdk.client.api.core.component.CaptureComponent;

/** Analytics and logs (B11): WorkManager runs the SDK's background error report into the remote log. */
@RunWith(RobolectricTestRunner.class)
public class LogWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private WorkInfo.State report(boolean loggerEnabled, String customFlow) throws Exception {
        Executor direct = Runnable::run;
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context,
                new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build(),
                new WorkManagerTaskExecutor(direct), true));
        Data input = new Data.Builder()
                .putBoolean("RGt56", loggerEnabled)
                .putStringArray("RGt5P", new String[] {"capture"})
                .putString("RGtR4", "sdk-token")
                .putString("RGtRR", customFlow)
                .putString("RGtRG", "DocumentCapture")
                .putString("RGtRC", "camera closed")
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LogWorker.class).setInputData(input).build();
        WorkManager.getInstance(context).enqueue(request).getResult().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void errorReportGoesIntoTheRemoteLogWithTheConfiguredLabels() throws Exception {
        List<LogEntry> before = CaptureComponent.instance.getLogStore().getLogs();
        assertEquals(WorkInfo.State.SUCCEEDED, report(true, "[\"CAPTURE_DOCUMENT\"]"));
        List<LogEntry> logs = CaptureComponent.instance.getLogStore().getLogs();
        assertEquals(before.size() + 1, logs.size());
        LogEntry entry = logs.get(logs.size() - 1);
        assertEquals("error", entry.getLevel());
        assertEquals(Arrays.asList("capture"), entry.getLabels());
        assertEquals("DocumentCapture", entry.getMetadata().get("message"));
        assertEquals("camera closed", entry.getMetadata().get("error"));
        assertTrue(Logger2.loggerConfiguration.isEnabled());
    }

    @Test
    public void loggerOffKeepsNothingAndABadFlowFailsTheRun() throws Exception {
        int before = CaptureComponent.instance.getLogStore().getLogs().size();
        assertEquals(WorkInfo.State.SUCCEEDED, report(false, "[]"));
        assertEquals(before, CaptureComponent.instance.getLogStore().getLogs().size());
        assertEquals(WorkInfo.State.FAILED, report(true, "not a flow"));
    }
}
