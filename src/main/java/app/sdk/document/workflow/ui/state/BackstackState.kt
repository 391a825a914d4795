package app.sdk.document.workflow.ui.state

/**
 * The workflow toolbar's state: whether back goes to a previous page, whether the flow can be
 * exited, and whether the toolbar is hidden.
 */
data class BackstackState(
    val canBackToPreviousPage: Boolean = false,
    val isFlowExitable: Boolean = false,
    val shouldHideToolbar: Boolean = false
)
