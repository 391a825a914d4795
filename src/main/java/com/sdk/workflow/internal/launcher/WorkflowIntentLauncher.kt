package com.sdk.workflow.internal.launcher

import javax.inject.Inject

/**
 * Starts the intents a workflow's screens hand out (WorkflowModule binds its factory). Nothing in
 * the tree asks it for one yet, so it has no members of its own.
 */
interface WorkflowIntentLauncher {
    interface Factory
}

/** The factory WorkflowModule binds. */
class WorkflowIntentLauncherFactoryImpl @Inject constructor() : WorkflowIntentLauncher.Factory
