package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.config2.ExitCode;
import app.config2.R;
import app.config2.capture.ImageProcessor;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import flow.ui.FlowActivity;
import api.error.DocumentSide;
import app.config2.DocumentFormat;
import capture.flow.ui.CaptureType;
import com.app.client.sdk.capture.core.camera.CameraFrame;
import com.app.client.sdk.capture.ui.camera.CaptureFrame;
import com.sdk.api.client.model.DocumentType;
import com.verification.core.document.common.step.CaptureStepDataBundle;
import runtime.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureTest {

    static final class DocumentFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return DocumentCaptureFragment.newInstance(new DocumentCaptureFragment.Arguments.CaptureArgs(
                    new CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.NATIONAL_IDENTITY_CARD, null,
                            DocumentSide.FRONT, DocumentFormat.FOLDED, null)));
        }
    }

    @After
    public void clearImage() {
        System.clearProperty("image");
    }

    @Test
    public void backAsksFirstThenLeavingEndsTheFlowAsTheUsersExit() {
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig("token", List.of(new DocumentFlow())));
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(ExitCode.USER_LEFT_ACTIVITY,
                shadowOf(activity).getResultIntent().getSerializableExtra(StringDecoder.decode("Rf8F")));
    }

    @Test
    public void capturedSideIsCroppedToTheOutlinedBandWithItsMakerNote() throws Exception {
        Bitmap image = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(image).drawColor(Color.GREEN);
        File file = File.createTempFile("document", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        System.setProperty("image", file.getAbsolutePath());
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig("token", List.of(new DocumentFlow())));
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentCaptureFragment capture = (DocumentCaptureFragment) activity.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        // A folded document's header names its side.
        assertEquals(activity.getString(R.string.ixsafen_doc_capture_header_folded_doc_front),
                ((TextView) activity.findViewById(R.id.headerText)).getText().toString());
        for (int i = 0; i < 100 && capture.getCroppedImage() == null; i++) {
            Thread.sleep(50);
            activity.findViewById(R.id.captureButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] cropped = capture.getCroppedImage();
        assertNotNull(cropped);
        Bitmap side = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        int outlineHeight = capture.getPresenter$iiandroidapp().getDocFrame().getOuterFrame().getHeight();
        // The full frame width, and a band 1.15 times the outline's height in frame pixels.
        assertEquals(300, side.getWidth());
        assertEquals((int) (outlineHeight * 1.15), side.getHeight());
        assertEquals("CameraX: native",
                new ExifInterface(new ByteArrayInputStream(cropped)).getAttribute(ExifInterface.TAG_MAKER_NOTE));
        // The screen shows the side in place of the preview's outline and button, once processing is over.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirmationImage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ixsafen_capture_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.captureButton).getVisibility());
    }

    @Test
    public void croppedSideOfARotatedJpegIsMarkedUpright() throws Exception {
        // A 300x400 side stored sideways, with the EXIF turn that makes it upright.
        File file = File.createTempFile("rotated", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Rect2 outline = new Rect2(300, 200, 0, 100);
        CaptureFrame frame = new CaptureFrame(jpeg, 300, 400, 300, 400, outline, outline, 0,
                new CameraFrame.CropRect(0, 0, 300, 300), null);

        byte[] cropped = new ImageProcessor().cropImage$iiandroidapp(jpeg, frame, 95, true, false, false).getImageContent();
        Bitmap side = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        // The decode turned the pixels upright, so the cropped side carries no further turn.
        assertEquals(300, side.getWidth());
        assertEquals(ExifInterface.ORIENTATION_NORMAL, new ExifInterface(new ByteArrayInputStream(cropped))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));
    }
}
