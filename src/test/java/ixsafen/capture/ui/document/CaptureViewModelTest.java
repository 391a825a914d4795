package ixsafen.capture.ui.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.client.sdk.capture.core.camera.CameraFrame;
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig;
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.WaitingScreenTracker;

import org.junit.Test;

import api.error.DocumentSide;
import app.capture.DocumentCaptureFragment;
import app.common.SchedulerProvider;
import capture.flow.ui.CaptureType;
import com.verification.core.document.common.step.CaptureStepDataBundle;

public class CaptureViewModelTest {

    private final CaptureViewModel viewModel = new CaptureViewModel(new RemoteConfig(), SchedulerProvider.Companion.getDefault(),
            new WaitingScreenTracker(), new DocumentCaptureFragment.Arguments.CaptureArgs(
                    new CaptureStepDataBundle(CaptureType.DOCUMENT, null, null, DocumentSide.FRONT, null, null)));

    private final CameraFrame frame = new CameraFrame(new byte[] {1}, 4, 3, 0, new CameraFrame.CropRect(0, 0, 4, 4), null);

    @Test
    public void captureTakesOneFrameAtATimeAndOnlyOnceTheCameraIsLive() {
        viewModel.onFrame();
        assertEquals(CameraState.READY, viewModel.getCameraState().getValue());
        viewModel.onCaptureClicked(frame);
        viewModel.onCaptureClicked(new CameraFrame(new byte[] {2}, 4, 3, 0, new CameraFrame.CropRect(0, 0, 4, 4), null));
        assertSame(frame, viewModel.getStartCapture().getValue());
    }

    @Test
    public void aCaptureThatCropsNothingIsDiscardedAndTheCroppedOneIsShown() {
        viewModel.onFrame();
        viewModel.onCaptureClicked(frame);
        viewModel.onImageProcessed(null);
        viewModel.onCaptureAccepted();
        assertTrue(viewModel.getState().getValue() instanceof CaptureViewModel.State.Preview);
        assertNull(viewModel.getStartCapture().getValue());

        viewModel.onCaptureClicked(frame);
        viewModel.onImageProcessed(new byte[] {7, 8});
        viewModel.onCaptureAccepted();
        CaptureViewModel.State state = viewModel.getState().getValue();
        assertTrue(state instanceof CaptureViewModel.State.Captured);
        assertEquals(2, ((CaptureViewModel.State.Captured) state).getImage().length);
        viewModel.onCaptureClicked(frame);
        assertNull(viewModel.getStartCapture().getValue());
        viewModel.reset();
        assertFalse(viewModel.getState().getValue() instanceof CaptureViewModel.State.Captured);
    }
}
