package capture.core.ui.nfc

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.config2.R
import app.config2.api.DocumentInfo
import app.config2.state.SessionState
import app.ui.binding.NfcFragmentHostBinding
import app.ui.nfc.state.FailedState
import app.ui.nfc.state.IdleState
import com.sdk.api.client.model.DocumentType

/**
 * Hosts the NFC flow (ixsafen_nfc_fragment_host): reads the chip from the MRZ's access key and
 * shows the screen the read's reports lead to in its container; those screens share its
 * [NfcSettingsViewModel].
 */
internal class NfcHostFragment : Fragment(R.layout.ixsafen_nfc_fragment_host) {

    private val nfcViewModel: NfcSettingsViewModel by viewModels {
        viewModelFactory {
            initializer {
                val args = requireArguments()
                NfcSettingsViewModel(
                    args.getSerializable(ARG_DOCUMENT_TYPE) as DocumentType?,
                    DocumentInfo(args.getString(ARG_DOCUMENT_NUMBER)!!, args.getString(ARG_BIRTH_DATE)!!, args.getString(ARG_EXPIRY_DATE)!!),
                    args.getParcelable(ARG_NFC_OPTIONS)!!,
                    args.getBoolean(ARG_SINGLE_DOCUMENT)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = NfcFragmentHostBinding.bind(view).fragmentContainer
        nfcViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                IdleState -> {
                    childFragmentManager.findFragmentById(container.id)?.let {
                        childFragmentManager.beginTransaction().remove(it).commitNow()
                    }
                    nfcViewModel.read(requireActivity())
                }
                FailedState -> childFragmentManager.beginTransaction().replace(
                    container.id,
                    NfcScanFailFragment.createInstance(
                        documentType = nfcViewModel.documentType,
                        errorState = nfcViewModel.errorState,
                        primaryAction = nfcViewModel.primaryFailureAction,
                        secondaryAction = nfcViewModel.secondaryFailureAction
                    )
                ).commitNow()
                else -> Unit
            }
        }
    }

    companion object {
        private const val ARG_DOCUMENT_TYPE = "document_type"
        private const val ARG_DOCUMENT_NUMBER = "document_number"
        private const val ARG_BIRTH_DATE = "birth_date"
        private const val ARG_EXPIRY_DATE = "expiry_date"
        private const val ARG_NFC_OPTIONS = "nfc_options"
        private const val ARG_SINGLE_DOCUMENT = "single_document"

        @JvmStatic
        fun newInstance(
            documentType: DocumentType?,
            documentInfo: DocumentInfo,
            nfcOptions: SessionState,
            isOnlyOneDocAvailable: Boolean
        ): NfcHostFragment = NfcHostFragment().apply {
            arguments = bundleOf(
                ARG_DOCUMENT_TYPE to documentType,
                ARG_DOCUMENT_NUMBER to documentInfo.documentNumber,
                ARG_BIRTH_DATE to documentInfo.birthDate,
                ARG_EXPIRY_DATE to documentInfo.expiryDate,
                ARG_NFC_OPTIONS to nfcOptions,
                ARG_SINGLE_DOCUMENT to isOnlyOneDocAvailable
            )
        }
    }
}
