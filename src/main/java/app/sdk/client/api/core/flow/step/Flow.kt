package app.sdk.client.api.core.flow.step

import android.os.Parcelable
import androidx.fragment.app.Fragment
import flow.ui.core.FailureReason
import java.io.Serializable

/**
 * One flow of a [WorkflowConfig]: it makes the fragment that runs it, given the previous flow's
 * result when it runs as a follow-up, and may name follow-up flows.
 */
abstract class Flow : Serializable {
    open val followUpFlows: List<Flow> = emptyList()

    abstract fun createFragment(previousFlowResult: FlowResult? = null): Fragment

    /** The result a flow's fragment publishes when it ends. */
    interface FlowResult : Parcelable {
        /** A step that ended with uploaded media: their ids. */
        interface MediaResult : FlowResult {
            val mediaIds: List<String>
        }

        /** A step that ended without a result, and why. */
        interface FailedResult : FlowResult {
            val reason: FailureReason
        }
    }
}
