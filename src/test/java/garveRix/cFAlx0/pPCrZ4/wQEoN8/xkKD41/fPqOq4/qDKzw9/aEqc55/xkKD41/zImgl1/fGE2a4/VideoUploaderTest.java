package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.util.Date;
import app.config2.shared.mapper.Document;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import app.common.SchedulerProvider;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.quifT1.UploadResult;
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.u3qKa5.VideoRepository;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** The liveness video upload's retry rule (B6): failed uploads are retried three times, 1.5 s apart. */
public class VideoUploaderTest {

    private final TestScheduler timer = new TestScheduler();
    private int uploads;
    private int deletes;

    private VideoUploader uploader(UploadResult... answers) {
        Deque<UploadResult> queue = new ArrayDeque<>(Arrays.asList(answers));
        VideoRepository repository = new VideoRepository() {
            @Override
            public Single<UploadResult> uploadActiveVideoCapture(File file, boolean isAudioEnabled) {
                return Single.fromCallable(() -> {
                    uploads++;
                    return queue.size() > 1 ? queue.poll() : queue.peek();
                });
            }

            @Override
            public Completable deleteVideoFiles() {
                return Completable.fromAction(() -> deletes++);
            }
        };
        SchedulerProvider schedulers = new SchedulerProvider() {
            public Scheduler getComputation() { return timer; }
            public Scheduler getIo() { return timer; }
            public Scheduler getSingle() { return timer; }
            public Scheduler getTimer() { return timer; }
            public Scheduler getUi() { return timer; }
        };
        return new VideoUploader(repository, schedulers);
    }

    @Test
    public void retriesFailedUploadsThenDeletesTheFilesOnSuccess() {
        UploadResult success = new UploadResult.Success(new Document.BasicDocument("video-1", new Date(0), "video.mp4",
                "video/mp4", 1, "href", "download"));
        TestObserver<UploadResult> result = uploader(UploadResult.Failed.INSTANCE, UploadResult.Failed.INSTANCE,
                success).invoke(new File("video.mp4"), true).test();
        timer.advanceTimeBy(1499, TimeUnit.MILLISECONDS);
        assertEquals(1, uploads);
        timer.advanceTimeBy(10, TimeUnit.SECONDS);
        result.assertValue(success);
        assertEquals(3, uploads);
        assertEquals(1, deletes);
    }

    @Test
    public void givesBackTheFailedResultWhenRetriesRunOut() {
        TestObserver<UploadResult> result = uploader(UploadResult.Failed.INSTANCE).invoke(new File("video.mp4"), false).test();
        timer.advanceTimeBy(1, TimeUnit.MINUTES);
        result.assertValue(UploadResult.Failed.INSTANCE);
        assertEquals(4, uploads);
        assertEquals(0, deletes);
    }
}
