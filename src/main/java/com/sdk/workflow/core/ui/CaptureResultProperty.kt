/*
 * Function reference that reads captureResult from a CaptureResultState, so it can serve as a
 * mapper.
 */
package com.sdk.workflow.core.ui

import app.sdk.document.workflow.ui.state.CaptureFlowState

internal val CaptureResultProperty = CaptureFlowState.CaptureResultState::captureResult
