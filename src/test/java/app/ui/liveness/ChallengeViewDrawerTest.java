package app.ui.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.accessibility.AccessibilityAnnouncer;
import app.config2.R;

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
}
