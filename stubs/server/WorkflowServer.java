package server;

import app.sdk.document.workflow.ui.state.MediaUpload;
import com.sdk.workflow.core.workflow.DocumentTask;
import com.sdk.workflow.internal.network.WorkflowApi;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the identity server's workflow runs, which can't be had: it holds each run's tasks in order, answers a
 * run's current task (the first one not completed; once all are, the run's end), and stores each completion with the
 * uploads it reports. It stands behind the SDK's WorkflowApi directly, since the SDK's client can't be built here (see
 * README) and no file names the workflow API's paths.
 */
public final class WorkflowServer implements WorkflowApi {

    /** The task definition the run's end is reported under. */
    public static final String RUN_END = "workflow_run_end";

    private final Map<String, List<DocumentTask>> runs = new LinkedHashMap<>();
    private final Map<String, List<DocumentTask>> completed = new LinkedHashMap<>();
    private final Map<String, List<List<MediaUpload>>> uploads = new LinkedHashMap<>();

    /** Starts run [workflowRunId] with its [tasks]. */
    public synchronized void startRun(String workflowRunId, List<DocumentTask> tasks) {
        runs.put(workflowRunId, new ArrayList<>(tasks));
        completed.put(workflowRunId, new ArrayList<>());
        uploads.put(workflowRunId, new ArrayList<>());
    }

    @Override
    public Maybe<DocumentTask> getCurrentTask(String workflowRunId) {
        return Maybe.defer(() -> currentTask(workflowRunId));
    }

    private synchronized Maybe<DocumentTask> currentTask(String workflowRunId) {
        List<DocumentTask> tasks = runs.get(workflowRunId);
        if (tasks == null) {
            return Maybe.error(new IllegalArgumentException("no workflow run " + workflowRunId));
        }
        List<DocumentTask> done = completed.get(workflowRunId);
        for (DocumentTask task : tasks) {
            if (!done.contains(task)) {
                return Maybe.just(task);
            }
        }
        return Maybe.just(new DocumentTask.WorkflowTaskStarted(RUN_END, null));
    }

    @Override
    public Completable completeTask(String workflowRunId, DocumentTask task, List<MediaUpload> mediaUploads) {
        return Completable.defer(() -> complete(workflowRunId, task, mediaUploads));
    }

    private synchronized Completable complete(String workflowRunId, DocumentTask task, List<MediaUpload> mediaUploads) {
        List<DocumentTask> tasks = runs.get(workflowRunId);
        if (tasks == null || !tasks.contains(task)) {
            return Completable.error(new IllegalArgumentException("no task " + task + " in run " + workflowRunId));
        }
        completed.get(workflowRunId).add(task);
        uploads.get(workflowRunId).add(new ArrayList<>(mediaUploads));
        return Completable.complete();
    }

    /** The tasks of [workflowRunId] completed so far, in order. */
    public synchronized List<DocumentTask> completedTasks(String workflowRunId) {
        return new ArrayList<>(completed.get(workflowRunId));
    }

    /** The uploads each completion of [workflowRunId] reported, in order. */
    public synchronized List<List<MediaUpload>> completionUploads(String workflowRunId) {
        return new ArrayList<>(uploads.get(workflowRunId));
    }
}
