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

/** The host's part of the identity-capture jobs (B1, B2, B12), as the app's JavaScript side would do it. */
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
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
        Start.show(main, job);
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
}
