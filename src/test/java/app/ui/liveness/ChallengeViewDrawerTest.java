package app.ui.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.accessibility.AccessibilityAnnouncer;
import app.common.FileCache;
import app.config2.R;
import ui.liveness.IntroVideoPaths;
import ui.liveness.LivenessApi;
import ui.liveness.LivenessVideoRepository;
import ui.liveness.UrlProvider;

@RunWith(RobolectricTestRunner.class)
public class ChallengeViewDrawerTest {

    /** B6: a movement challenge is drawn over the camera frame while recording, then as its review. */
    @Test
    public void drawsMovementChallengeAndItsReview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout recording = new RelativeLayout(activity);
        FrameLayout review = new FrameLayout(activity);
        ChallengeViewDrawer drawer = new ChallengeViewDrawer(activity, new AccessibilityAnnouncer(activity));

        drawer.drawRecording(new ReciteChallenge(new int[] {1, 2}), new RectF(0, 10, 100, 50), recording);
        drawer.drawRecording(new MovementChallenge(MovementType.TURN_RIGHT), new RectF(0, 120.7f, 100, 320), recording);

        assertEquals(1, recording.getChildCount());
        assertNull(recording.findViewById(R.id.subtitle));
        assertEquals("Turn your head to the right",
                ((TextView) recording.findViewById(R.id.movementTitleFirst)).getText().toString());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recording.getChildAt(0).getLayoutParams();
        assertEquals(120, params.topMargin);
        assertEquals(199, params.height);
        assertNotNull(recording.findViewById(R.id.arrow).getBackground());

        drawer.drawReview(new MovementChallenge(MovementType.TURN_LEFT), review, 0);
        drawer.drawReview(new MovementChallenge(MovementType.TURN_LEFT), review, 0);
        assertEquals(1, review.getChildCount());
        assertEquals("Turn your head to the left",
                ((TextView) review.findViewById(R.id.reviewMovementTitle)).getText().toString());
    }

    /** B6's intro video: fetched once, from the URL the index's paths give, then read from the cache. */
    @Test
    public void introVideoIsDownloadedOnceThenCached() throws Exception {
        List<String> requested = new ArrayList<>();
        LivenessApi api = new LivenessApi() {
            @Override
            public Single<IntroVideoPaths> getLivenessIntroVideoPaths(String indexUrl) {
                requested.add(indexUrl);
                return Single.just(new IntroVideoPaths(Arrays.asList("intro-light.mp4", "intro-dark.mp4")));
            }

            @Override
            public Single<ResponseBody> getLivenessVideo(String fileUrl) {
                requested.add(fileUrl);
                return Single.just(ResponseBody.create("video " + fileUrl, MediaType.get("video/mp4")));
            }
        };
        UrlProvider urls = new UrlProvider() {
            @Override
            public Single<String> getIndexUrl() {
                return Single.just("videos/index.json");
            }

            @Override
            public Single<String> getVideoUrl(List<String> paths) {
                return Single.just("videos/" + paths.get(0));
            }
        };
        LivenessVideoRepository repository =
                new LivenessVideoRepository(urls, new FileCache(RuntimeEnvironment.getApplication()), api);

        File first = repository.get().blockingGet();
        File second = repository.get().blockingGet();

        assertEquals(first, second);
        assertEquals(Arrays.asList("videos/index.json", "videos/intro-light.mp4"), requested);
        assertEquals("video videos/intro-light.mp4", new String(Files.readAllBytes(first.toPath())));
    }
}
