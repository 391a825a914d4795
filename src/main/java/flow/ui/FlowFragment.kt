/*
 * Runs the flows of a WorkflowConfig one at a time as child fragments and collects each step's
 * FlowResult. A step reports through a fragment-result listener on the child manager. After a
 * flow, only its first follow-up flow is shown, and the next flow comes after that. When no flows
 * remain, the activity finishes with RESULT_OK and a FlowOutcome holding every result. The flow
 * index, current flow and result list are shared by these steps and survive re-creation through
 * saved state.
 */
package flow.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config2.R
import ixsafen.capture.di.FlowComponent
import app.sdk.client.api.core.flow.step.Flow
import app.sdk.client.api.core.flow.step.Flow.FlowResult
import app.sdk.client.api.core.flow.step.WorkflowConfig
import runtime.strings.StringDecoder
import javax.inject.Inject

internal class FlowFragment : Fragment(R.layout.ixsafen_fragment) {

    @Inject
    lateinit var viewModel: FlowViewModel

    /**
     * This is built lazily on its first use in onViewCreated, through ViewModelProvider with
     * FlowViewModelFactory.
     */
    private val ixsafenComponent: FlowComponent by lazy {
        ViewModelProvider(this, FlowViewModelFactory(this)).get(FlowComponent::class.java)
    }

    /**
     * This is null while a follow-up is showing and after the last flow.
     */
    private var currentFlow: Flow? = null
    /**
     * Starting at -1 makes the first advance land on index 0.
     */
    private var currentFlowIndex = -1
    private val results = mutableListOf<FlowResult>()

    // Moves to the next flow of the workflow config; null once all flows are done.
    private fun advanceFlow(): Flow? {
        val workflowConfig = viewModel.flowConfig as WorkflowConfig
        // Pre-increment then getOrNull: with two flows at index 1, the index becomes 2 and the
        // call returns null, which ends the workflow.
        currentFlow = workflowConfig.flows.getOrNull(++currentFlowIndex)
        return currentFlow
    }

    private fun showChildFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.container, fragment)
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must come first, because advanceFlow and the restore path read viewModel.
        ixsafenComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        // Registered on every create: a re-created child fragment manager has no listeners.
        childFragmentManager.setFragmentResultListener(
            StringDecoder.decode("R5VX"), this
        ) { requestKey, bundle ->
            handleFlowResult(requestKey, bundle)
        }
        if (savedInstanceState == null) {
            val firstFlow = advanceFlow()
            // If the flows list is empty, no child is shown here.
            if (firstFlow != null) {
                showChildFragment(firstFlow.createFragment())
            }
        } else {
            // The restored step is still showing: go on from the flow and results it was shown with.
            currentFlowIndex = savedInstanceState.getInt(STATE_FLOW_INDEX)
            // If a follow-up was showing, currentFlow stays null, so the next result advances to
            // the next flow instead of showing the follow-up again.
            if (!savedInstanceState.getBoolean(STATE_FOLLOW_UP_SHOWN)) {
                currentFlow = (viewModel.flowConfig as WorkflowConfig).flows.getOrNull(currentFlowIndex)
            }
            // orEmpty keeps restoring from failing when the key is absent.
            results += savedInstanceState.getParcelableArrayList<FlowResult>(STATE_RESULTS).orEmpty()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_FLOW_INDEX, currentFlowIndex)
        outState.putBoolean(STATE_FOLLOW_UP_SHOWN, currentFlow == null)
        outState.putParcelableArrayList(STATE_RESULTS, ArrayList(results))
    }

    // Stores a step's result, then shows its follow-up, the next flow, or finishes with all results.
    private fun handleFlowResult(requestKey: String, bundle: Bundle) {
        val resultKey = StringDecoder.decode("R5Vn")
        // A missing result is not stored, but the workflow still moves on, and a follow-up then
        // gets null.
        val result = bundle.getParcelable<FlowResult>(StringDecoder.decode("R5VQ"))
        if (result != null) {
            results += result
        }
        val followUpFlow = currentFlow?.followUpFlows?.firstOrNull()
        if (followUpFlow != null) {
            // Clearing currentFlow makes the follow-up's own result advance to the next flow
            // rather than chain further follow-ups.
            currentFlow = null
            showChildFragment(followUpFlow.createFragment(result))
        } else {
            val nextFlow = advanceFlow()
            if (nextFlow != null) {
                showChildFragment(nextFlow.createFragment())
            } else {
                val intent = Intent().putExtra(resultKey, FlowOutcome(results, true))
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }

    }

    companion object {
        private const val STATE_FLOW_INDEX = "flowIndex"
        private const val STATE_FOLLOW_UP_SHOWN = "followUpShown"
        private const val STATE_RESULTS = "results"

        fun newInstance(): FlowFragment = FlowFragment()
    }

}
