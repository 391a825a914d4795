package app.ixsafen.ui.poa

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.sdk.android.capture.core.R
import app.ui.binding.PoaSelectionBinding
import capture.flow.ui.BaseFragment
import com.sdk.android.capture.core.ui.poa.host.DocumentComponentOwner
import app.config2.capture.CountryCode
import app.config2.capture.hide
import com.sdk.api.client.model.DocumentType
import com.sdk.api.client.model.DocumentType.ADDRESS_CARD
import com.sdk.api.client.model.DocumentType.BANK_BUILDING_SOCIETY_STATEMENT
import com.sdk.api.client.model.DocumentType.BENEFITS_LETTER
import com.sdk.api.client.model.DocumentType.COUNCIL_TAX_LETTER
import com.sdk.api.client.model.DocumentType.UTILITY_BILL
import javax.inject.Inject
import javax.inject.Provider
import runtime.strings.StringDecoder

class PoaDocumentSelectionFragment : BaseFragment(R.layout.ixsafen_fragment_poa_document_selection) {

    @Inject
    lateinit var poaViewModelFactory: Provider<PoaViewModel>

    /**
     * The factory reads the injected provider, so this must not be first accessed before inject()
     * runs in onViewCreated.
     */
    private val viewModel: PoaViewModel by viewModels { ViewModelFactory(this) }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen tracks the selection again.
        viewModel.trackPoaDocumentSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as DocumentComponentOwner).poaComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        val binding = PoaSelectionBinding.bind(view)

        // Both arguments come from createInstance; a missing bundle or value throws here.
        val countryCode = requireArguments().getSerializable(COUNTRY_CODE) as CountryCode
        val supportedDocs = requireArguments().getSerializable(SUPPORTED_DOCS) as ArrayList<DocumentType>
        setupDocumentOptions(binding, countryCode, supportedDocs)
    }

    private fun setupDocumentOptions(
        binding: PoaSelectionBinding,
        countryCode: CountryCode,
        supportedPoaDocumentTypes: ArrayList<DocumentType>) {

        // A row gets a click handler only when its type is in the supported list, so an
        // unsupported row never sends a result.
        if (supportedPoaDocumentTypes.contains(BANK_BUILDING_SOCIETY_STATEMENT)) {
            binding.poaBank.setOnClickListener {
                setDocumentResult(BANK_BUILDING_SOCIETY_STATEMENT)
            }
        } else {
            binding.poaBank.hide()
            binding.poaBankSeparator.hide()
        }
        if (supportedPoaDocumentTypes.contains(UTILITY_BILL)) {
            binding.poaUtilityBill.setOnClickListener {
                setDocumentResult(UTILITY_BILL)
            }
        } else {
            binding.poaUtilityBill.hide()
            binding.poaUtilityBillSeparator.hide()
        }
        if (supportedPoaDocumentTypes.contains(COUNCIL_TAX_LETTER)) {
            binding.poaCouncilTaxLetter.setOnClickListener {
                setDocumentResult(COUNCIL_TAX_LETTER)
            }
        } else {
            binding.poaCouncilTaxLetter.hide()
            binding.poaCouncilTaxLetterSeparator.hide()
        }
        if (supportedPoaDocumentTypes.contains(BENEFITS_LETTER)) {
            binding.poaBenefitsLetter.setOnClickListener {
                setDocumentResult(BENEFITS_LETTER)
            }
        } else {
            binding.poaBenefitsLetter.hide()
            binding.poaBenefitsLetterSeparator.hide()
        }
        if (supportedPoaDocumentTypes.contains(ADDRESS_CARD)) {
            binding.poaAddressCard.setOnClickListener {
                setDocumentResult(ADDRESS_CARD)
            }
        } else {
            binding.poaAddressCard.hide()
            binding.poaAddressCardSeparator.hide()
        }

        // Outside the UK the title and bank statement label use the generic wording
        if (!viewModel.isUk(countryCode)) {
            binding.poaDocumentTitle.setText(getString(R.string.ixsafen_poa_type_selection_title))
            binding.poaBank.documentName.setText(getString(R.string.ixsafen_doc_select_button_bank_statement_non_uk))
        }
    }

    private fun setDocumentResult(documentType: DocumentType) {
        val resultBundle = bundleOf(KEY_DOCUMENT_TYPE to documentType)
        // The result goes to whichever listener the parent fragment manager has registered under
        // this key; a missing key throws.
        val resultKey = requireArguments().getString(KEY_RESULT)!!
        parentFragmentManager.setFragmentResult(resultKey, resultBundle)
    }

    companion object {

        private val KEY_DOCUMENT_TYPE = StringDecoder.decode("RRd9")

        private val KEY_RESULT = StringDecoder.decode("RRd3")
        private val COUNTRY_CODE = StringDecoder.decode("RRdQ")
        private val SUPPORTED_DOCS = StringDecoder.decode("RRdq")

        /**
         * Packs the arguments that onViewCreated and setDocumentResult read back.
         */
        @JvmStatic
        fun createInstance(
            resultKey: String,
            countryCode: CountryCode,
            supportedDocs: ArrayList<DocumentType>
        ): PoaDocumentSelectionFragment {
            val fragment = PoaDocumentSelectionFragment()
            fragment.arguments = bundleOf(
                KEY_RESULT to resultKey,
                COUNTRY_CODE to countryCode,
                SUPPORTED_DOCS to supportedDocs
            )
            return fragment
        }

        /**
         * Reads the chosen type from a result bundle; the cast throws if the entry is absent.
         */
        fun getDocumentType(bundle: Bundle) = bundle.getSerializable(KEY_DOCUMENT_TYPE) as DocumentType

    }

}
