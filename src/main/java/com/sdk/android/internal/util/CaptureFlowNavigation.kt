package com.sdk.android.internal.util

import app.config2.flow.navigation.Navigator
import app.sdk.workflow.core.utils.finishFlow

/** Leaves a document task's capture screens (capture, NFC), back to the workflow's loading screen. */
fun Navigator.closeCaptureFlow() = finishFlow(this)
