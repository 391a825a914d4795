/*
 * Shows a country picker and, once a country is known, the list of documents for it, all driven by
 * a host view model owned by the parent fragment. onViewCreated injects dependencies from the
 * parent's component, binds the view, wires the controls and subscribes to the host state. Each
 * state either fills the picker and document list, resets them, or swaps the picker for a retry
 * button. Taps on the picker, retry and documents go back to the host. Injection has to come
 * before the first use of viewModel, and the binding exists only from onViewCreated to
 * onDestroyView.
 */
package ui.document

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sdk.api.client.model.DocumentType
import app.sdk.android.capture.core.R
import app.config2.capture.CountryCode
import app.sdk.android.capture.core.common.disposeWith
import app.ui.binding.DocumentSelectionBinding
import document.model.DocumentPages
import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel
import app.sdk.android.capture.core.ui.document.host.NavigableScreenFragment
import javax.inject.Inject
import javax.inject.Provider
import runtime.strings.StringDecoder

internal class DocumentSelectionFragment :
    Fragment(R.layout.ixsafen_fragment_restricted_document_selection) {
    @Inject
    lateinit var viewModelProvider: Provider<DocumentSelectionViewModel>

    /**
     * The factory reads the lateinit viewModelProvider, so this lazy delegate must not be read
     * before inject runs in onViewCreated.
     */
    private val viewModel: DocumentSelectionViewModel by viewModels(
        factoryProducer = { DocumentSelectionViewModelFactory(this) },
    )
    /**
     * Scoped to the parent fragment, so this screen shares the parent's host view model instance
     * instead of creating its own.
     */
    private val viewModelHost: DocumentSelectionHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )
    private val documentsAdapter = DocumentsAdapter(::onDocumentSelected)
    private var _binding: DocumentSelectionBinding? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        (parentFragment as NavigableScreenFragment).rdsComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)

        _binding = DocumentSelectionBinding.bind(view)
        setupViews()
        observeState()
    }

    override fun onDestroyView() {
        // The adapter is a field and outlives the view, so it is detached from the RecyclerView
        // before the view is destroyed.
        requireBinding().documentList.adapter = null
        super.onDestroyView()
        // Once this is null, requireBinding throws until the next onViewCreated.
        _binding = null
    }

    private fun observeState() {
        // Disposed with the view lifecycle, so each new view subscribes again and no callback
        // reaches a destroyed binding.
        viewModelHost.state
            .subscribe { restrictedDocumentsHostState ->
                when (restrictedDocumentsHostState) {
                    is DocumentPickerState.DocumentSelected -> updateView(
                        countryCode =
                            restrictedDocumentsHostState
                                .countryCode,
                    )

                    is DocumentPickerState.CountrySelected -> updateView(
                        countryCode =
                            restrictedDocumentsHostState
                                .countryCode,
                    )

                    // Restores the picker placeholder and empties and hides the list, leaving the
                    // screen as setupViews first left it.
                    DocumentPickerState.CloseState -> {
                        requireBinding().countryPicker.countryName.setText(
                            getString(R.string.ixsafen_doc_select_section_input_placeholder_country),
                        )
                        documentsAdapter.submitList(emptyList())
                        hideDocuments()
                        requireBinding().btRetry.visibility = View.GONE
                    }

                    // Hides the picker and shows retry; the retry click listener reverses exactly
                    // these three visibility changes.
                    DocumentPickerState.BackState -> {
                        requireBinding().tvSelectedCountryTitle.visibility = View.GONE
                        requireBinding().countryPicker.root.visibility = View.GONE
                        requireBinding().btRetry.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }
            .disposeWith(viewLifecycleOwner)
    }

    private fun onCountryPickerClicked() {
        viewModelHost.onCountrySelectionClicked()
    }

    /**
     * Throws NullPointerException if called outside the binding's lifetime.
     */
    private fun requireBinding() = _binding!!

    private fun setupViews() {
        val restrictedDocumentSelectionBinding = requireBinding()
        // The document list stays hidden until a country state calls updateView.
        hideDocuments()

        with(restrictedDocumentSelectionBinding.documentList) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = documentsAdapter
        }

        restrictedDocumentSelectionBinding.countryPicker.root.setOnClickListener {
            onCountryPickerClicked()
        }
        with(restrictedDocumentSelectionBinding) {
            btRetry.setOnClickListener {
                requireBinding().tvSelectedCountryTitle.visibility = View.VISIBLE
                requireBinding().countryPicker.root.visibility = View.VISIBLE
                requireBinding().btRetry.visibility = View.GONE
                // The picker is shown again before the host is asked to refetch.
                viewModelHost.retryFetchingDocuments(isFetchActivelyRequested = true)
            }
            // Read from the arguments set by createInstance; requireArguments throws if the
            // fragment was built without arguments.
            tvNfcRequiredWarning.visibility =
                if (requireArguments().getBoolean(KEY_NFC_WARNING_VISIBLE)) View.VISIBLE else View.GONE
        }
    }

    private fun showDocuments() {
        requireBinding().headerDocumentType.visibility = View.VISIBLE
        requireBinding().documentList.visibility = View.VISIBLE
    }

    private fun hideDocuments() {
        requireBinding().headerDocumentType.visibility = View.GONE
        requireBinding().documentList.visibility = View.GONE
    }

    private fun updateView(countryCode: CountryCode) {
        requireBinding().btRetry.visibility = View.GONE
        // The accessibility text is the header string, a space, then the country's display name.
        val country = ParcelableCountry.from(countryCode)

        requireBinding().countryPicker.countryName.setText(country.displayName)
        requireBinding().countryPicker.countryName.contentDescription =
            getString(
                R.string.ixsafen_doc_select_section_header_country,
            ) + " " + country.displayName
        // Each call replaces the whole list with the view model's list for the chosen country.
        documentsAdapter.submitList(
            viewModel.getFullListOfDocumentsToDisplay(country.countryCode),
        )
        showDocuments()
    }

    private fun onDocumentSelected(
        documentType: DocumentType,
        genericDocumentTitle: String?,
        genericDocPages: DocumentPages?,
    ) {
        viewModelHost.selectDocument(
            documentType,
            genericDocumentTitle,
            genericDocPages,
        )
    }

    companion object {
        /**
         * The same decoded key is used to write the argument in createInstance and to read it in
         * setupViews.
         */
        private val KEY_NFC_WARNING_VISIBLE =
            StringDecoder.decode("RG6R")

        /**
         * Use this instead of the constructor so that the arguments read in setupViews are always
         * present.
         */
        fun createInstance(nfcRequiredWarningVisible: Boolean) =
            DocumentSelectionFragment().apply {
                arguments =
                    bundleOf(
                        KEY_NFC_WARNING_VISIBLE to nfcRequiredWarningVisible,
                    )
            }
    }
}
