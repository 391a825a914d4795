/*
 * Shows the screen for a failed NFC read and sends the user's choice back to the view model it
 * shares with its parent fragment. createInstance packs the document type, error state and two
 * actions into the arguments bundle, and the lifecycle callbacks read them back. onViewCreated
 * injects dependencies and wires the buttons, title, step list and instruction video. onStart then
 * reports the error screen through the tracker.
 */
package capture.core.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.sdk.api.client.model.DocumentType
import app.vendor.mobile.sdk.capture.R
import com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen.ScreenTracker
import app.vendor.mobile.sdk.capture.databinding.NfcFailBinding
import app.sdk.client.api.core.component.CaptureComponent
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.ErrorState
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.FailureAction
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.FailureAction.NfcFailPrimaryAction
import app.vendor.mobile.sdk.capture.ui.nfc.NfcScanFailure.FailureAction.NfcFailSecondaryAction
import app.vendor.mobile.sdk.capture.util.configureVideoView
import app.config2.capture.populateStepInfos
import runtime.strings.StringDecoder
import javax.inject.Inject

internal class NfcScanFailFragment : Fragment(R.layout.ixsafen_fragment_nfc_scan_fail) {

    @Inject
    internal lateinit var screenTracker: ScreenTracker

    /**
     * Scoped to the parent fragment, so this screen and its parent share one view model; hosting
     * this fragment outside a parent fragment makes requireParentFragment throw.
     */
    private val nfcViewModel: NfcSettingsViewModel by viewModels({ requireParentFragment() })

    /**
     * Read on first use of primaryButtonText or titleRes. A non-DocumentType argument
     * throws there.
     */
    private val documentType: DocumentType? by lazy {
        requireArguments().getSerializable(DOCUMENT_TYPE_KEY) as DocumentType?
    }

    /**
     * PASSPORT picks the passport label; any other type, including a null documentType, falls
     * through to the card label.
     */
    private val primaryButtonText: Int
        get() = when (documentType) {
            DocumentType.PASSPORT -> R.string.ixsafen_nfc_fail_passport_button_primary
            else -> R.string.ixsafen_nfc_fail_button_primary_card
        }

    private val titleRes: Int
        get() = when (documentType) {
            DocumentType.PASSPORT -> R.string.ixsafen_nfc_fail_passport_title
            else -> R.string.ixsafen_nfc_fail_card_title
        }

    override fun onStart() {
        super.onStart()
        // createInstance stores the ErrorState's enum name under this key, so the fallback applies
        // only when the arguments lack it. This runs on every start, so returning to the screen
        // reports the error again.
        val errorState = arguments?.getString(ERROR_STATE_KEY) ?: StringDecoder.decode("RCfRy")
        screenTracker.trackNfcReadError(errorState, nfcViewModel.expectedNfcFlowType, nfcViewModel.nfcOptions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must come before onStart, which reads screenTracker; onStart runs after view
        // creation, so the field is set by then.
        CaptureComponent.instance.createFragmentComponent(requireContext()).inject(this)
        super.onViewCreated(view, savedInstanceState)

        // Both actions must be present; createInstance always stores them, and a missing one
        // throws here.
        val primaryFailureAction =
            requireArguments().getParcelable<NfcFailPrimaryAction>(PRIMARY_ACTION_KEY)!!
        val secondaryFailureAction =
            requireArguments().getParcelable<NfcFailSecondaryAction>(SECONDARY_ACTION_KEY)!!

        NfcFailBinding.bind(view).apply {
            primaryAction.setText(primaryFailureAction.title)
            // A title of 0 means no string resource, so the layout's own text is kept.
            if (secondaryFailureAction.title != 0) secondaryAction.setText(secondaryFailureAction.title)
            secondaryAction.visibility = if (secondaryFailureAction.visible) View.VISIBLE else View.GONE

            // The last setText wins, so the label depends on the document type rather than on the
            // action's title.
            primaryAction.setText(primaryButtonText)

            primaryAction.setOnClickListener {
                // Only the listed actions reach the view model; any other action value makes the
                // click do nothing.
                when (primaryFailureAction) {
                    NfcFailPrimaryAction.Retry -> nfcViewModel.onRetryNfcClicked()
                    NfcFailPrimaryAction.DifferentDocument -> nfcViewModel.goToDocumentSelection()
                    else -> { /* do nothing */
                    }
                }
            }
            secondaryAction.setOnClickListener {
                when (secondaryFailureAction) {
                    NfcFailSecondaryAction.Skip -> nfcViewModel.onSkipNfcScanAtRetryClicked()
                    NfcFailSecondaryAction.Exit -> nfcViewModel.exitFlowAtRetryClicked()
                    else -> { /* do nothing */
                    }
                }
            }
            title.setText(titleRes)
            val instructions = nfcViewModel.failureInstructions

            stepsContainer.populateStepInfos(instructions)

            videoView.configureVideoView()
            videoView.setLoading(false)
            videoView.setVideoUrl(nfcViewModel.getInstructionVideoPath(true))
        }
    }

    companion object {
        /**
         * The same keys are used to write the arguments in createInstance and to read them back in
         * the lifecycle callbacks.
         */
        private val DOCUMENT_TYPE_KEY = StringDecoder.decode("RCfR5")
        private val PRIMARY_ACTION_KEY = StringDecoder.decode("RCfRG")
        private val SECONDARY_ACTION_KEY = StringDecoder.decode("RCfRC")
        private val FAILURE_REASON_KEY = StringDecoder.decode("RCfRf")
        private val ERROR_STATE_KEY = StringDecoder.decode("RCfRR")

        fun createInstance(
            documentType: DocumentType?,
            failureReason: String = StringDecoder.decode("RCf5M"),
            errorState: ErrorState,
            primaryAction: FailureAction,
            secondaryAction: FailureAction
        ): NfcScanFailFragment = NfcScanFailFragment()
            .apply {
                // The error state goes in as its enum name, a String, which onStart reads back
                // with getString.
                arguments = bundleOf(
                    DOCUMENT_TYPE_KEY to documentType,
                    FAILURE_REASON_KEY to failureReason,
                    ERROR_STATE_KEY to errorState.name,
                    PRIMARY_ACTION_KEY to primaryAction,
                    SECONDARY_ACTION_KEY to secondaryAction
                )
            }
    }
}
