package app.core.platform.client.ui.feature.camera.capture.ui.motion.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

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
import java.util.concurrent.atomic.AtomicReference;

import app.capture.motion.nofacedetected.NoFaceDetectedFragment;
import app.config2.R;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import com.dallavex.client.core.sdk.features.liveness.motion.capture.ui.capture.screen.MotionCaptureFragment;
import flow.ui.FlowActivity;
import runtime.strings.StringDecoder;
import ui.steps.ScreenOptions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionHostTest {

    static final class MotionFlow extends Flow {
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            return AvcHost.createInstance("motion", new ScreenOptions(true), false);
        }
    }

    @After
    public void clearImage() {
        System.clearProperty("image");
    }

    /** A 200x150 camera image: blue, with a skin-coloured oval in the middle when [face]. */
    private static File cameraImage(boolean face) throws Exception {
        Bitmap image = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.BLUE);
        if (face) {
            Paint skin = new Paint();
            skin.setColor(Color.rgb(224, 172, 135));
            canvas.drawOval(60, 20, 140, 130, skin);
        }
        File file = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private static Fragment screen(AvcHost host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().findFragmentById(R.id.hostFragmentContainer);
    }

    /** Starts the host in a flow, records, and gives the screen the host routes to. */
    private static Fragment record(FlowActivity activity, AvcHost host) throws InterruptedException {
        assertTrue(screen(host) instanceof MotionCaptureFragment);
        activity.findViewById(R.id.motionIntroStartRecordingButton).performClick();
        Fragment shown = screen(host);
        for (int i = 0; i < 200 && shown instanceof MotionCaptureFragment; i++) {
            Thread.sleep(50);
            shown = screen(host);
        }
        return shown;
    }

    private static FlowActivity start() {
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig("token", List.of(new MotionFlow())));
        return Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
    }

    private static AvcHost host(FlowActivity activity) {
        return (AvcHost) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void recordingWithAFaceIsUploadedAndHandedToTheFlow() throws Exception {
        System.setProperty("image", cameraImage(true).getAbsolutePath());
        FlowActivity activity = start();
        AvcHost host = host(activity);
        AtomicReference<AvcHost.Result> result = new AtomicReference<>();
        activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .setFragmentResultListener("motion", activity, (key, bundle) -> result.set(bundle.getParcelable(AvcHost.KEY_RESULT)));

        record(activity, host);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AvcHost.Result.Uploaded uploaded = (AvcHost.Result.Uploaded) result.get();
        assertTrue(uploaded.getUploadedArtifact().getFileName().endsWith(".mjpeg"));
        assertTrue(uploaded.getUploadedArtifact().getFileSize() > 0);
    }

    @Test
    public void recordingWithoutAFaceShowsTheNoFaceScreenWhichRestartsTheCapture() throws Exception {
        System.setProperty("image", cameraImage(false).getAbsolutePath());
        FlowActivity activity = start();
        AvcHost host = host(activity);

        assertTrue(record(activity, host) instanceof NoFaceDetectedFragment);
        activity.findViewById(R.id.noFaceDetectedStartRecording).performClick();
        assertTrue(screen(host) instanceof MotionCaptureFragment);
    }
}
