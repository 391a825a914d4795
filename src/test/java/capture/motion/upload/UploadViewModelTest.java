package capture.motion.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.SchedulerProvider;
import app.motion.constants.data.demo.MotionDemoDataSource;
import app.motion.constants.data.repository.VideoCaptureRepositoryImpl;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.VideoUploader;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The motion upload's results as MotionUploadFragment routes them (upload screen, success, error screen). */
@RunWith(RobolectricTestRunner.class)
public class UploadViewModelTest {

    private static final SchedulerProvider NOW = new SchedulerProvider() {
        public Scheduler getComputation() { return Schedulers.trampoline(); }
        public Scheduler getIo() { return Schedulers.trampoline(); }
        public Scheduler getSingle() { return Schedulers.trampoline(); }
        public Scheduler getTimer() { return Schedulers.trampoline(); }
        public Scheduler getUi() { return Schedulers.trampoline(); }
    };

    private static List<UploadViewModel.UploadResult> upload(File video) {
        UploadViewModel model = new UploadViewModel(
                new VideoUploader(new VideoCaptureRepositoryImpl(new MotionDemoDataSource()), NOW), NOW);
        List<UploadViewModel.UploadResult> results = new ArrayList<>();
        model.getUploadResult().observeForever(results::add);
        model.upload(video, false);
        return results;
    }

    @Test
    public void anUploadedVideoSucceedsWithItsDescriptionAndIsDeleted() throws Exception {
        File video = File.createTempFile("motion", ".mjpeg");
        Files.write(video.toPath(), new byte[] {1, 2, 3});

        List<UploadViewModel.UploadResult> results = upload(video);

        assertEquals(UploadViewModel.UploadResult.Uploading.INSTANCE, results.get(0));
        UploadViewModel.UploadResult.Succeeded succeeded = (UploadViewModel.UploadResult.Succeeded) results.get(1);
        assertEquals(video.getName(), succeeded.getUploadArtifact().getFileName());
        assertEquals(3, succeeded.getUploadArtifact().getFileSize());
        assertFalse(video.exists());
    }

    @Test
    public void aVideoThatCannotBeUploadedEndsCompletedForTheErrorScreen() {
        List<UploadViewModel.UploadResult> results = upload(new File("no-such-video.mjpeg"));

        assertEquals(2, results.size());
        assertTrue(results.get(1) instanceof UploadViewModel.UploadResult.Completed);
    }
}
