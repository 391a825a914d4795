package app.sdk.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config2.ExitCode;
import app.exceptions.NullMessageException;
import runtime.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WorkflowLauncherTest {

    private final List<String> results = new ArrayList<>();

    private final WorkflowLauncher.ResultListener listener = new WorkflowLauncher.ResultListener() {
        @Override
        public void onUserCompleted() {
            results.add("completed");
        }

        @Override
        public void onUserExited(ExitCode exitCode) {
            results.add("exited " + exitCode);
        }

        @Override
        public void onException(WorkflowLauncher.LauncherException exception) {
            results.add(exception.getClass().getSimpleName() + " " + exception.getMessage());
        }
    };

    @Test
    public void launchStopsAtTheHiddenFragmentClassAndResultsReachTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorkflowLauncher launcher = WorkflowLauncher.create(host);
        assertThrows(NullMessageException.class,
                () -> launcher.startActivityForResult(host, 1, new WorkflowConfig("token", "run-1")));

        launcher.handleActivityResult(Activity.RESULT_CANCELED, null, listener);
        assertEquals(List.of("exited USER_LEFT_ACTIVITY"), results);
    }

    @Test
    public void exceptionResultNeedsItsExtra() {
        WorkflowLauncher launcher = WorkflowLauncher.create(Robolectric.buildActivity(Activity.class).get());
        WorkflowLauncher.LauncherException failure = new WorkflowLauncher.LauncherException.MessageError("no network");
        launcher.handleActivityResult(-2, new Intent().putExtra(StringDecoder.decode("Rf8M"), failure), listener);
        launcher.handleActivityResult(-2, new Intent(), listener);
        launcher.handleActivityResult(7, null, listener);
        assertEquals("MessageError no network", results.get(0));
        assertTrue(results.get(1).startsWith("MessageFault"));
        assertTrue(results.get(2).startsWith("MessageFault"));
    }
}
