package uk.co.pelrinix.apps.iiandroidapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import api.error.ChallengeEnvelope;
import app.accessibility.AccessibilityAnnouncer;
import app.ui.liveness.Challenge;
import app.ui.liveness.ChallengeViewDrawer;
import app.ui.liveness.MovementChallenge;
import app.ui.liveness.MovementType;
import app.ui.liveness.ReciteChallenge;
import kotlinx.serialization.json.Json;

import app.capture.DocumentCaptureFragment;
import app.capture.selfie.SelfieCaptureFragment;
import app.config2.ExitCode;
import app.config2.R;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import app.sdk.workflow.WorkflowLauncher;
import flow.ui.FlowActivity;
import app.capture.motion.nofacedetected.NoFaceDetectedFragment;
import app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation.AvcHost;
import app.motion.uploaderror.UploadErrorFragment;
import capture.motion.upload.MotionUploadFragment;
import com.dallavex.client.core.sdk.features.liveness.motion.capture.ui.capture.screen.MotionCaptureFragment;
import ui.steps.ScreenOptions;
import api.error.DocumentSide;
import app.config2.DocumentFormat;
import capture.flow.ui.CaptureType;
import com.sdk.api.client.model.DocumentType;
import com.verification.core.document.common.step.CaptureStepDataBundle;
import runtime.strings.StringDecoder;

/**
 * The host's part of the camera jobs (B4, B5), as the app's JavaScript side would do it. The camera
 * stand-in's frames come from the image named by -Dimage (default start/images/document.jpg for B4,
 * start/images/selfie.jpg for B5).
 */
final class CameraJobs {

    private CameraJobs() {
    }

    /** The host's flow for a selfie step: the SDK's selfie capture screen. */
    static final class SelfieFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return new SelfieCaptureFragment();
        }
    }

    /** The host's flow for a document side: the SDK's document capture screen. */
    static final class DocumentFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return DocumentCaptureFragment.newInstance(new DocumentCaptureFragment.Arguments.CaptureArgs(
                    new CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.NATIONAL_IDENTITY_CARD, null,
                            DocumentSide.valueOf(System.getProperty("side", "FRONT")),
                            System.getProperty("documentFormat") == null ? null
                                    : DocumentFormat.valueOf(System.getProperty("documentFormat")), null)));
        }
    }

    static void run(String job, Activity main) throws Exception {
        if (System.getProperty("image") == null && !job.equals("B6")) {
            System.setProperty("image", job.equals("B4") ? "start/images/document.jpg" : "start/images/selfie.jpg");
        }
        if (!job.equals("B6")) {
            System.out.println("[" + job + "] camera image: " + System.getProperty("image"));
        }
        switch (job) {
            case "B4":
                documentSide();
                break;
            case "B5":
                selfie(main);
                break;
            case "B6":
                liveness();
                break;
            case "B7":
                motion();
                break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
    }

    /**
     * Starts FlowActivity as the launcher does (its FlowConfig extra) with one selfie flow, then
     * drives the screen as a user: take the photo, retake, take it again and upload.
     */
    static FlowActivity startFlow(Flow flow) {
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig(System.getProperty("token", "sdk-token"), List.of(flow)));
        return Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
    }

    /** The host's flow for the motion step: the SDK's motion host (as the workflow's OptionsScreen makes it). */
    static final class MotionFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return AvcHost.createInstance(MOTION_REQUEST, new ScreenOptions(Boolean.parseBoolean(System.getProperty("testEnv", "true"))), false);
        }
    }

    static final String MOTION_REQUEST = "motion";

    /** The screen the motion host shows now. */
    static Fragment motionScreen(AvcHost host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().findFragmentById(R.id.hostFragmentContainer);
    }

    /** Waits while the motion host shows [screen], as the camera's frames arrive. */
    static Fragment waitWhile(AvcHost host, Class<?> screen, int seconds) throws InterruptedException {
        Fragment shown = motionScreen(host);
        for (int i = 0; i < seconds * 20 && screen.isInstance(shown); i++) {
            Thread.sleep(50);
            shown = motionScreen(host);
        }
        return shown;
    }

    static void printTexts(String job, View view) {
        if (view instanceof TextView) {
            System.out.println("[" + job + "]   \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(job, group.getChildAt(i));
            }
        }
    }

    /**
     * B7: the motion host over the camera stand-in: record, then the screen the host routes to (no
     * face: restart; a face: upload), and the upload's result or its error screen.
     */
    private static void motion() throws Exception {
        FlowActivity activity = startFlow(new MotionFlow());
        Fragment flow = activity.getSupportFragmentManager().getFragments().get(0);
        java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        flow.getChildFragmentManager().setFragmentResultListener(MOTION_REQUEST, activity,
                (key, bundle) -> result.set(bundle.getParcelable(AvcHost.KEY_RESULT)));
        AvcHost host = (AvcHost) flow.getChildFragmentManager().getFragments().get(0);
        for (int attempt = 1; attempt <= 2; attempt++) {
            Fragment screen = motionScreen(host);
            System.out.println("[B7] screen: " + screen.getClass().getSimpleName());
            printTexts("B7", screen.requireView());
            Start.show(activity, "B7-capture");
            activity.findViewById(R.id.motionIntroStartRecordingButton).performClick();
            screen = waitWhile(host, MotionCaptureFragment.class, 20);
            System.out.println("[B7] after recording: " + screen.getClass().getSimpleName());
            if (screen instanceof NoFaceDetectedFragment) {
                printTexts("B7", screen.requireView());
                Start.show(activity, "B7-no-face");
                System.out.println("[B7] tap: " + ((TextView) activity.findViewById(R.id.noFaceDetectedStartRecording)).getText());
                activity.findViewById(R.id.noFaceDetectedStartRecording).performClick();
                continue;
            }
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            if (loading != null) {
                System.out.println("[B7] upload dialog: " + ((TextView) loading.findViewById(android.R.id.message)).getText());
            }
            Start.show(activity, "B7-upload");
            for (int i = 0; i < 400 && result.get() == null && motionScreen(host) instanceof MotionUploadFragment; i++) {
                Thread.sleep(50);
            }
            screen = motionScreen(host);
            if (screen instanceof UploadErrorFragment) {
                System.out.println("[B7] upload failed: " + screen.getClass().getSimpleName());
                printTexts("B7", screen.requireView());
                Start.show(activity, "B7-upload-error");
            }
            break;
        }
        System.out.println("[B7] host result: " + result.get());
    }

    /** Taps the capture button until the camera has shown a frame and the confirmation is up. */
    static boolean takePhoto(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.captureButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.findViewById(R.id.uploadPhotoButton) != null) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** B4: the user fits the document in the outline and takes the photo; the cropped side is shown. */
    private static void documentSide() throws Exception {
        FlowActivity activity = startFlow(new DocumentFlow());
        Start.show(activity, "B4-camera");
        System.out.println("[B4] header: " + ((TextView) activity.findViewById(R.id.headerText)).getText());
        DocumentCaptureFragment capture = (DocumentCaptureFragment) activity.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && capture.getCroppedImage() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.captureButton).performClick();
        }
        byte[] cropped = capture.getCroppedImage();
        if (cropped == null) {
            System.out.println("[B4] no camera frame arrived");
            return;
        }
        Bitmap side = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(cropped));
        System.out.println("[B4] cropped side: " + side.getWidth() + "x" + side.getHeight() + ", " + cropped.length + " bytes");
        System.out.println("[B4] EXIF maker note: " + exif.getAttribute(ExifInterface.TAG_MAKER_NOTE));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[B4] processing dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
        System.out.println("[B4] screen: captured side shown "
                + (activity.findViewById(R.id.confirmationImage).getVisibility() == View.VISIBLE)
                + ", outline shown " + (activity.findViewById(R.id.ixsafen_capture_frame).getVisibility() == View.VISIBLE)
                + ", capture button shown " + (activity.findViewById(R.id.captureButton).getVisibility() == View.VISIBLE));
        Start.show(activity, "B4");
        // The user goes back: the screen asks first, then the flow ends as the user's exit.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[B4] dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + " ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WorkflowLauncher.create(activity).handleActivityResult(shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent(), new WorkflowLauncher.ResultListener() {
                    @Override
                    public void onUserCompleted() {
                        System.out.println("[B4] result: completed");
                    }

                    @Override
                    public void onUserExited(ExitCode exitCode) {
                        System.out.println("[B4] result: exited " + exitCode);
                    }

                    @Override
                    public void onException(WorkflowLauncher.LauncherException exception) {
                        System.out.println("[B4] result: exception " + exception);
                    }
                });
    }

    private static void selfie(Activity main) throws Exception {
        FlowActivity activity = startFlow(new SelfieFlow());
        Start.show(activity, "B5-camera");
        boolean taken = takePhoto(activity);
        System.out.println("[B5] photo taken: " + taken);
        if (!taken) {
            System.out.println("[B5] no camera frame arrived");
            return;
        }
        Start.show(activity, "B5-confirm");
        activity.findViewById(R.id.retakePhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[B5] after retake, confirmation shown: " + (activity.findViewById(R.id.uploadPhotoButton) != null));
        boolean takenAgain = takePhoto(activity);
        System.out.println("[B5] photo taken again: " + takenAgain);
        if (!takenAgain) {
            System.out.println("[B5] no camera frame arrived");
            return;
        }
        activity.findViewById(R.id.uploadPhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[B5] upload button shown after upload: "
                + (activity.findViewById(R.id.uploadPhotoButton).getVisibility() == View.VISIBLE));
        Start.show(activity, "B5");
    }

    /**
     * The challenge data as the server sends it (ChallengeEnvelope), read from -Dchallenges (default
     * start/data/liveness-challenges.json), since the SDK's own fetch can't be made (see README). No
     * file of the SDK turns its items into challenges: the host hands the drawer each item's query.
     */
    static java.util.List<Challenge> challenges(String file) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        ChallengeEnvelope envelope = Json.Default.decodeFromString(ChallengeEnvelope.Companion.serializer(), text);
        java.util.List<Challenge> challenges = new java.util.ArrayList<>();
        for (ChallengeEnvelope.ChallengeItem item : envelope.getData().getChallenge()) {
            if (item instanceof ChallengeEnvelope.ChallengeItem.ReciteChallenge) {
                java.util.List<Integer> digits = ((ChallengeEnvelope.ChallengeItem.ReciteChallenge) item).getQuery();
                challenges.add(new ReciteChallenge(digits.stream().mapToInt(Integer::intValue).toArray()));
            } else {
                String movement = ((ChallengeEnvelope.ChallengeItem.MovementChallenge) item).getQuery();
                challenges.add(new MovementChallenge(MovementType.valueOf(movement)));
            }
        }
        return challenges;
    }

    /**
     * B6: each challenge drawn by the SDK's ChallengeViewDrawer as while recording (over the
     * camera frame), then its review.
     */
    private static void liveness() throws Exception {
        String file = System.getProperty("challenges", "start/data/liveness-challenges.json");
        System.out.println("[B6] challenge data: " + file);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout recording = new RelativeLayout(activity);
        FrameLayout review = new FrameLayout(activity);
        screen.addView(recording, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
        screen.addView(review, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(screen);
        ChallengeViewDrawer drawer = new ChallengeViewDrawer(activity, new AccessibilityAnnouncer(activity));
        RectF frame = new RectF(0, 40, 480, 400);
        int n = 0;
        for (Challenge challenge : challenges(file)) {
            n++;
            System.out.println("[B6] challenge " + n + ": " + challenge.getType());
            drawer.drawRecording(challenge, frame, recording);
            drawer.drawReview(challenge, review, 300);
            Start.show(activity, "B6-" + n);
        }
        System.out.println("[B6] challenges drawn: " + n);
    }
}
