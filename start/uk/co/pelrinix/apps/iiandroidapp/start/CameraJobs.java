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

import app.capture.DocumentCaptureFragment;
import app.capture.selfie.SelfieCaptureFragment;
import app.config2.ExitCode;
import app.config2.R;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import app.sdk.workflow.WorkflowLauncher;
import flow.ui.FlowActivity;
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
            return new DocumentCaptureFragment();
        }
    }

    static void run(String job, Activity main) throws Exception {
        if (System.getProperty("image") == null) {
            System.setProperty("image", job.equals("B4") ? "start/images/document.jpg" : "start/images/selfie.jpg");
        }
        System.out.println("[" + job + "] camera image: " + System.getProperty("image"));
        switch (job) {
            case "B4":
                documentSide();
                break;
            case "B5":
                selfie(main);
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
        System.out.println("[B5] photo taken: " + takePhoto(activity));
        Start.show(activity, "B5-confirm");
        activity.findViewById(R.id.retakePhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[B5] after retake, confirmation shown: " + (activity.findViewById(R.id.uploadPhotoButton) != null));
        System.out.println("[B5] photo taken again: " + takePhoto(activity));
        activity.findViewById(R.id.uploadPhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[B5] upload button shown after upload: "
                + (activity.findViewById(R.id.uploadPhotoButton).getVisibility() == View.VISIBLE));
        Start.show(activity, "B5");
    }
}
