package com.sdk.workflow.core.ui

import app.config2.flow.navigation.Screen

/**
 * A screen shown over the flow: the workflow hides its toolbar while one is on top.
 */
interface ModalScreen : Screen
