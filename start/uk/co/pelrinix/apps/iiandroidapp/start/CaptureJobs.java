package uk.co.pelrinix.apps.iiandroidapp.start;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import api.client.JsonDefaults;
import app.capture.selfie.SelfieCaptureStep;
import app.capture.selfie.SelfieVariant;
import app.capture.selfie.VideoOptions;
import app.config2.DocumentFormat;
import app.config2.ExitCode;
import app.config2.capture.CountryCode;
import app.sdk.workflow.WorkflowConfig;
import app.sdk.workflow.WorkflowLauncher;
import app.ui.steps.builders.DocumentBuilders;
import document.model.DocumentPages;
import app.passport.bac.PassportBacKey;
import ui.steps.CaptureStep;
import ui.steps.CaptureType;
import ui.steps.PassportAuthOptions;
import ui.steps.DeprecatedMessageStep;
import com.app.sdk.core.ui.capture.biometric.storage.BiometricTokenStorage;
import com.app.sdk.core.ui.capture.biometric.storage.TokenStorage;
import app.sdk.client.api.core.SdkConfig;
import app.sdk.client.api.core.component.CaptureComponent;
import com.sdk.workflow.core.workflow.DocumentTask;
import com.sdk.workflow.internal.di.DaggerWorkflowComponent;
import com.sdk.workflow.internal.di.WorkflowComponent;
import com.sdk.workflow.internal.ui.WorkflowFragment;
import server.WorkflowServer;

/** The host's part of the identity-capture jobs (B1, B2, B9, B12), as the app's JavaScript side would do it. */
final class CaptureJobs {

    private CaptureJobs() {
    }

    static void run(String job, Activity main) throws Exception {
        switch (job) {
            case "B1":
                launch(main);
                break;
            case "B2":
                steps();
                break;
            case "B12":
                biometricToken(main);
                break;
            case "B9":
                workflow(main);
                break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
        if (!job.equals("B9")) {
            Start.show(main, job);
        }
    }

    /** B2: the host builds a flow's steps through the SDK's builders. */
    @SuppressWarnings("deprecation")
    private static void steps() {
        List<CaptureStep> steps = new ArrayList<>();
        steps.add(new DeprecatedMessageStep("Welcome", "Have your document ready", "Start"));
        steps.add(DocumentBuilders.passportBuilder().build());
        steps.add(DocumentBuilders.nationalIdCardBuilder().withCountry(CountryCode.IT)
                .withDocumentFormat(DocumentFormat.FOLDED).build());
        steps.add(DocumentBuilders.thirdDocumentBuilder().withCountry(CountryCode.GB).build());
        steps.add(DocumentBuilders.seventhDocumentBuilder().withDocumentPages(DocumentPages.FRONT_AND_BACK).build());
        steps.add(new SelfieCaptureStep(new SelfieVariant(true)));
        steps.add(new SelfieCaptureStep(new VideoOptions(true, false)));
        CaptureStep passportChip = new CaptureStep(CaptureType.NFC_HOST_FEATURE);
        passportChip.setOptions(new PassportAuthOptions(new PassportBacKey(
                System.getProperty("documentNumber", "P1234567"), System.getProperty("dateOfBirth", "900101"),
                System.getProperty("expiryDate", "300101")), null));
        steps.add(passportChip);
        for (CaptureStep step : steps) {
            System.out.println("[B2] step " + step.getAction() + " " + step.getOptions$iiandroidapp());
        }
        try {
            DocumentBuilders.nationalIdCardBuilder().withCountry(CountryCode.FR)
                    .withDocumentFormat(DocumentFormat.FOLDED).build();
        } catch (RuntimeException e) {
            System.out.println("[B2] folded FR card refused: " + e.getClass().getSimpleName());
        }
    }

    /**
     * B12: with no biometric-token callback from the host, the SDK keeps tokens in its own storage; the
     * workflow's token tasks store one under the customer's user hash and later retrieve it.
     */
    private static void biometricToken(Activity main) {
        String hash = System.getProperty("customerUserHash", "customer-hash");
        TokenStorage storage = new BiometricTokenStorage(main.getApplicationContext(), JsonDefaults.INSTANCE.getJsonParser());
        storage.storeToken(hash, System.getProperty("biometricToken", "biometric-token")).blockingAwait();
        System.out.println("[B12] stored in " + storage.getType() + " storage for " + hash);
        System.out.println("[B12] retrieved: " + storage.retrieveToken(hash).blockingFirst());
        storage.retrieveToken("unknown-hash").subscribe(
                token -> System.out.println("[B12] unknown hash gave " + token),
                error -> System.out.println("[B12] unknown hash: " + error.getClass().getSimpleName()));
    }

    /** B1: the host launches a workflow and hands the activity result to the launcher. */
    private static void launch(Activity main) {
        WorkflowLauncher launcher = WorkflowLauncher.create(main);
        WorkflowConfig config = new WorkflowConfig(System.getProperty("token", "sdk-token"),
                System.getProperty("workflowRunId", "run-1"));
        try {
            launcher.startActivityForResult(main, 1, config);
            System.out.println("[B1] started: " + org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        } catch (RuntimeException e) {
            System.out.println("[B1] launch stopped: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        WorkflowLauncher.ResultListener listener = new WorkflowLauncher.ResultListener() {
            @Override
            public void onUserCompleted() {
                System.out.println("[B1] result: completed");
            }

            @Override
            public void onUserExited(ExitCode exitCode) {
                System.out.println("[B1] result: exited " + exitCode);
            }

            @Override
            public void onException(WorkflowLauncher.LauncherException exception) {
                System.out.println("[B1] result: exception " + exception);
            }
        };
        int resultCode = Integer.parseInt(System.getProperty("resultCode", String.valueOf(Activity.RESULT_CANCELED)));
        launcher.handleActivityResult(resultCode, new Intent(), listener);
    }

    /**
     * B9: the host launches a server-driven workflow. The launch stops at a hidden class name and the SDK's API client
     * at hidden strings (README), so the host then does what FlowActivity does with the config (the SDK config and
     * component) and shows the SDK's workflow screen itself, with the workflow server stand-in in place of the API
     * the client would reach. The poller hands each task of the run to the view model's routing; the host taps the
     * screens' buttons and hands the activity's result back to the launcher.
     */
    private static void workflow(Activity main) throws Exception {
        String runId = System.getProperty("workflowRunId", "run-1");
        WorkflowConfig config = new WorkflowConfig(System.getProperty("token", "sdk-token"), runId);
        WorkflowLauncher launcher = WorkflowLauncher.create(main);
        try {
            launcher.startActivityForResult(main, 9, config);
        } catch (RuntimeException e) {
            System.out.println("[B9] launch stopped: " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
        WorkflowServer server = new WorkflowServer();
        server.startRun(runId, workflowTasks(System.getProperty("tasks", "retry,store,retrieve")));
        CaptureComponent.getInstance().init(main, SdkConfig.builder(main).withSdkToken(config.getSdkToken())
                .withWorkflowConfig(config).build(), config);
        WorkflowComponent.Companion.setComponent$iiandroidapp(new DaggerWorkflowComponent(
                CaptureComponent.getInstance().getAppComponent(main), () -> server));
        androidx.appcompat.app.AppCompatActivity host = ConsentJobs.hostActivity();
        WorkflowFragment fragment = new WorkflowFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        fragment.getViewModel$iiandroidapp().getCurrentTask$iiandroidapp()
                .subscribe(state -> System.out.println("[B9] task: " + state));
        fragment.getViewModel$iiandroidapp().getToolbarState()
                .subscribe(state -> System.out.println("[B9] toolbar: " + state));
        int shown = 0;
        for (int i = 0; i < 100 && !host.isFinishing(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(100);
            android.view.View retry = host.findViewById(app.config2.R.id.btnPrimary);
            if (retry != null && retry.isShown()) {
                Start.show(host, shown++ == 0 ? "B9" : "B9-" + shown);
                System.out.println("[B9] tap: " + ((android.widget.TextView) retry).getText());
                retry.performClick();
            }
        }
        if (shown == 0) {
            Start.show(host, "B9");
        }
        System.out.println("[B9] server completed: " + server.completedTasks(runId));
        System.out.println("[B9] server stored: " + server.completionUploads(runId));
        org.robolectric.shadows.ShadowActivity result = org.robolectric.Shadows.shadowOf(host);
        launcher.handleActivityResult(result.getResultCode(), result.getResultIntent(), printingListener("B9"));
    }

    /** The run's tasks, named by -Dtasks= (retry, store, retrieve, face, document, motion, poa, web, failure). */
    static List<DocumentTask> workflowTasks(String names) {
        String hash = System.getProperty("customerUserHash", "customer-hash");
        List<DocumentTask> tasks = new ArrayList<>();
        for (String name : names.split(",")) {
            switch (name.trim()) {
                case "retry": tasks.add(new DocumentTask.RetryTask("retry", DocumentTask.RetryTask.Reason.EXPIRED_DOCUMENT, null)); break;
                case "store": tasks.add(new DocumentTask.BiometricTask("token_storage", hash, System.getProperty("biometricToken", "biometric-token"))); break;
                case "retrieve": tasks.add(new DocumentTask.BiometricTokenRetrievalTask("token_retrieval", hash)); break;
                case "face": tasks.add(new DocumentTask.WorkflowTask("face_video", true, true)); break;
                case "motion": tasks.add(new DocumentTask.MotionTask("motion", new ui.steps.ScreenOptions(false))); break;
                case "poa": tasks.add(new DocumentTask.PoaTask("proof_of_address")); break;
                case "web": tasks.add(new DocumentTask.BelmeTraModuleTask("web_module", "task-1", "module", new kotlinx.serialization.json.JsonObject(new java.util.HashMap<>()))); break;
                case "failure": tasks.add(new DocumentTask.TaskFailure("failure", "document_check", "rejected")); break;
                default: throw new IllegalArgumentException("unknown task " + name);
            }
        }
        return tasks;
    }

    static WorkflowLauncher.ResultListener printingListener(String job) {
        return new WorkflowLauncher.ResultListener() {
            @Override
            public void onUserCompleted() {
                System.out.println("[" + job + "] result: completed");
            }

            @Override
            public void onUserExited(ExitCode exitCode) {
                System.out.println("[" + job + "] result: exited " + exitCode);
            }

            @Override
            public void onException(WorkflowLauncher.LauncherException exception) {
                System.out.println("[" + job + "] result: exception " + exception);
            }
        };
    }
}
