package app.sdk.mobile.kit.capture.core.analytics.tracking.flow

import analytics.event.AnalyticsEvent
import analytics.event.EventCategory
import analytics.event.EventData
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import javax.inject.Inject

/**
 * Tracks how a flow ends (completed, cancelled, left through the exit button) through the SDK's
 * analytics; the exit events carry the task the user was on.
 */
class FlowTracker @Inject constructor(private val analytics: Analytics) {

    fun trackFlowCompletion() = track(FLOW_COMPLETED, EventCategory.VIEW)

    fun trackFlowCancellation() = track(FLOW_CANCELLED, EventCategory.ACTION)

    fun trackFlowUserExitButtonClicked(task: String) = track(FLOW_EXIT_CLICKED, EventCategory.ACTION, task)

    fun trackFlowUserExitCanceled(task: String) = track(FLOW_EXIT_CANCELED, EventCategory.ACTION, task)

    fun trackFlowUserExitConfirmed(task: String) = track(FLOW_EXIT_CONFIRMED, EventCategory.ACTION, task)

    fun trackFlowInterruptedWithError(tag: String) = track(FLOW_INTERRUPTED, EventCategory.VIEW, tag)

    private fun track(name: String, category: EventCategory, task: String? = null) {
        analytics.track(
            AnalyticsEvent(EventData(name, category), task?.let { mapOf(PROPERTY_TASK to it) }.orEmpty())
        )
    }

    companion object {
        const val FLOW_COMPLETED = "FLOW_COMPLETED"
        const val FLOW_CANCELLED = "FLOW_CANCELLED"
        const val FLOW_EXIT_CLICKED = "FLOW_USER_EXIT_CLICKED"
        const val FLOW_EXIT_CANCELED = "FLOW_USER_EXIT_CANCELED"
        const val FLOW_EXIT_CONFIRMED = "FLOW_USER_EXIT_CONFIRMED"
        const val FLOW_INTERRUPTED = "FLOW_INTERRUPTED"
        const val PROPERTY_TASK = "task"
    }
}
