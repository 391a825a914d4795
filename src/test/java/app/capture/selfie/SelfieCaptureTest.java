package app.capture.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.config2.R;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import flow.ui.FlowActivity;
import runtime.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieCaptureTest {

    static final class SelfieFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return new SelfieCaptureFragment();
        }
    }

    @After
    public void clearImage() {
        System.clearProperty("image");
    }

    /** A 200x100 camera image, blue with a red band at its left edge. */
    private static File cameraImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(0, 0, 40, 100, red);
        File file = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static void takePhoto(FlowActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.findViewById(R.id.uploadPhotoButton) == null; i++) {
            Thread.sleep(50);
            activity.findViewById(R.id.captureButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void photoFromTheCameraIsConfirmedRetakenAndUploadFailureShown() throws Exception {
        System.setProperty("image", cameraImage().getAbsolutePath());
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig("token", List.of(new SelfieFlow())));
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SelfieCaptureFragment capture = (SelfieCaptureFragment) activity.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().get(0);

        takePhoto(activity);
        assertNotNull(activity.findViewById(R.id.uploadPhotoButton));
        // The photo is the camera's image, upright and not mirrored: the red band stays on the left.
        byte[] jpeg = capture.getPreviewImage().getData();
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, photo.getWidth());
        assertEquals(100, photo.getHeight());
        assertEquals(Color.RED, nearest(photo.getPixel(10, 50)));
        assertEquals(Color.BLUE, nearest(photo.getPixel(190, 50)));

        activity.findViewById(R.id.retakePhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.uploadPhotoButton));
        assertNull(capture.getPreviewImage());

        takePhoto(activity);
        activity.findViewById(R.id.uploadPhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.uploadPhotoButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.captureValidationBubble).getVisibility());
    }

    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
