package flow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.config2.ExitCode;
import app.sdk.client.api.core.flow.step.Flow;
import app.sdk.client.api.core.flow.step.WorkflowConfig;
import app.sdk.workflow.WorkflowLauncher;
import com.dallavex.client.core.sdk.capture.step.StepFragment;
import runtime.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class FlowActivityTest {

    /** A flow result carrying one id. */
    public static class Done implements Flow.FlowResult {
        final String id;

        Done(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
        }

        public static final Creator<Done> CREATOR = new Creator<Done>() {
            @Override
            public Done createFromParcel(Parcel in) {
                return new Done(in.readString());
            }

            @Override
            public Done[] newArray(int size) {
                return new Done[size];
            }
        };
    }

    /** A step that publishes its result as soon as it is shown. */
    public static class DoneStep extends StepFragment {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            publishResult(new Done(requireArguments().getString("id")));
        }

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }
    }

    /** A step that publishes its result only once it is restored, as after a rotation. */
    public static class RestoredStep extends DoneStep {
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                super.onViewCreated(view, savedInstanceState);
            }
        }
    }

    static class DoneFlow extends Flow {
        private final String id;
        private final List<Flow> followUps;

        DoneFlow(String id, Flow... followUps) {
            this.id = id;
            this.followUps = List.of(followUps);
        }

        @Override
        public List<Flow> getFollowUpFlows() {
            return followUps;
        }

        /** A follow-up's id is the previous result's id with this flow's id appended. */
        @Override
        public Fragment createFragment(Flow.FlowResult previousFlowResult) {
            Fragment fragment = id.equals("restored") ? new RestoredStep() : new DoneStep();
            Bundle args = new Bundle();
            args.putString("id", previousFlowResult == null ? id : ((Done) previousFlowResult).id + id);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private static List<String> runFlows(Flow... flows) {
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"), new WorkflowConfig("token", List.of(flows)));
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FlowOutcome outcome = shadowOf(activity).getResultIntent().getParcelableExtra(StringDecoder.decode("R5Vn"));
        List<String> ids = new ArrayList<>();
        for (Flow.FlowResult result : outcome.getResults()) {
            ids.add(((Done) result).id);
        }
        return ids;
    }

    @Test
    public void followUpGetsThePreviousResultThenTheNextFlowRuns() {
        assertEquals(List.of("a", "a-then", "b"), runFlows(new DoneFlow("a", new DoneFlow("-then")), new DoneFlow("b")));
    }

    @Test
    public void aStepRestoredAfterRotationStillMovesTheFlowOn() {
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"),
                new WorkflowConfig("token", List.of(new DoneFlow("a"), new DoneFlow("restored"), new DoneFlow("b"))));
        ActivityController<FlowActivity> controller = Robolectric.buildActivity(FlowActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FlowActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        FlowOutcome outcome = shadowOf(activity).getResultIntent().getParcelableExtra(StringDecoder.decode("R5Vn"));
        List<String> ids = new ArrayList<>();
        for (Flow.FlowResult result : outcome.getResults()) {
            ids.add(((Done) result).id);
        }
        assertEquals(List.of("a", "restored", "b"), ids);
    }

    @Test
    public void runsEachFlowAndReturnsTheirResultsToTheLauncher() {
        List<Flow> flows = new ArrayList<>();
        flows.add(new DoneFlow("a"));
        flows.add(new DoneFlow("b"));
        Intent intent = new Intent().putExtra(StringDecoder.decode("R5VE"), new WorkflowConfig("token", flows));
        ActivityController<FlowActivity> controller = Robolectric.buildActivity(FlowActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        FlowActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        FlowOutcome outcome = result.getParcelableExtra(StringDecoder.decode("R5Vn"));
        assertEquals(2, outcome.getResults().size());
        assertEquals("b", ((Done) outcome.getResults().get(1)).id);

        List<String> heard = new ArrayList<>();
        WorkflowLauncher.create(activity).handleActivityResult(shadowOf(activity).getResultCode(), result,
                new WorkflowLauncher.ResultListener() {
                    @Override
                    public void onUserCompleted() {
                        heard.add("completed");
                    }

                    @Override
                    public void onUserExited(ExitCode exitCode) {
                        heard.add("exited");
                    }

                    @Override
                    public void onException(WorkflowLauncher.LauncherException exception) {
                        heard.add("exception");
                    }
                });
        assertEquals(List.of("completed"), heard);
    }
}
