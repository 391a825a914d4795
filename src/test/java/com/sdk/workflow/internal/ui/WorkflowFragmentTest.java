package com.sdk.workflow.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.config2.R;
import app.sdk.client.api.core.SdkConfig;
import app.sdk.client.api.core.component.CaptureComponent;
import app.sdk.workflow.WorkflowConfig;
import com.sdk.workflow.core.workflow.DocumentTask;
import com.sdk.workflow.internal.di.DaggerWorkflowComponent;
import com.sdk.workflow.internal.di.WorkflowComponent;
import server.WorkflowServer;

/** B9: the workflow screen polls the run's tasks and routes each to its processor until the run ends. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowFragmentTest {

    @Test
    public void routesEachPolledTaskAndEndsTheFlowWhenTheRunEnds() throws Exception {
        WorkflowConfig config = new WorkflowConfig("sdk-token", "run-1");
        DocumentTask retry = new DocumentTask.RetryTask("retry", DocumentTask.RetryTask.Reason.EXPIRED_DOCUMENT, null);
        DocumentTask store = new DocumentTask.BiometricTask("token_storage", "user-hash", "token-1");
        DocumentTask retrieve = new DocumentTask.BiometricTokenRetrievalTask("token_retrieval", "user-hash");
        WorkflowServer server = new WorkflowServer();
        server.startRun("run-1", Arrays.asList(retry, store, retrieve));

        android.content.Context app = RuntimeEnvironment.getApplication();
        CaptureComponent.getInstance().init(app, SdkConfig.builder(app).withSdkToken("sdk-token")
                .withWorkflowConfig(config).build(), config);
        WorkflowComponent.Companion.setComponent$iiandroidapp(new DaggerWorkflowComponent(
                CaptureComponent.getInstance().getAppComponent(app), () -> server));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WorkflowFragment()).commitNow();

        // The retry task's dialog shows; "Try again" completes it, and the token tasks run on their own.
        View tryAgain = waitFor(host, () -> {
            View button = host.findViewById(R.id.btnPrimary);
            return button != null && button.isShown() ? button : null;
        });
        assertEquals("Your document has expired", ((android.widget.TextView) host.findViewById(R.id.title)).getText().toString());
        tryAgain.performClick();
        waitFor(host, () -> host.isFinishing() ? host : null);

        assertEquals(Arrays.asList(retry, store, retrieve), server.completedTasks("run-1"));
        List<?> retrieved = server.completionUploads("run-1").get(2);
        assertEquals("token-1", ((app.sdk.document.workflow.ui.state.MediaUpload) retrieved.get(0)).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        WorkflowComponent.Companion.destroy();
    }

    private interface Check {
        Object get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitFor(Activity host, Check check) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object found = check.get();
            if (found != null) {
                return (T) found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
