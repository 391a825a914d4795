/*
 * Function reference that reads avcHostResult from an AvcHostState, so it can serve as a mapper.
 */
package com.sdk.workflow.core.ui

import app.sdk.document.workflow.ui.state.CaptureFlowState

internal val AvcHostResultProperty = CaptureFlowState.HostResultState.AvcHostState::avcHostResult
