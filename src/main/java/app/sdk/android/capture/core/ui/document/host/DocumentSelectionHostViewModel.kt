package app.sdk.android.capture.core.ui.document.host

import androidx.lifecycle.ViewModel
import app.config2.capture.CountryCode
import app.ui.country.CountrySelectionListener
import com.sdk.api.client.model.DocumentType
import document.model.DocumentPages
import document.support.FetchSupportedDocuments
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import ui.document.DocumentPickerState

/**
 * The state the restricted document selection shares with its host: the fetched supported
 * documents, the chosen country and the chosen document. This selection exists for the
 * server's document support rules, so its fetch runs with the rules on and nothing preselected.
 */
internal class DocumentSelectionHostViewModel @Inject constructor(
    private val fetchSupportedDocuments: FetchSupportedDocuments,
    private val supportedDocumentsHolder: SupportedDocumentsHolder,
) : ViewModel(), CountrySelectionListener {

    private val stateSubject = BehaviorSubject.create<DocumentPickerState>()
    val state: Observable<DocumentPickerState> = stateSubject

    private val countryPickerSubject = PublishSubject.create<List<CountryCode>>()

    /** The countries to choose from, each time the country picker is tapped. */
    val countryPicker: Observable<List<CountryCode>> = countryPickerSubject

    private var countryCode: CountryCode? = null
    private val disposables = CompositeDisposable()

    /**
     * Fetches the supported documents: always when the user asks, otherwise only while none are
     * held. A fetch that leaves none (the fetch swallows its errors) offers the retry.
     */
    fun retryFetchingDocuments(isFetchActivelyRequested: Boolean) {
        if (!isFetchActivelyRequested && supportedDocumentsHolder.countryCodes.isNotEmpty()) return
        disposables.add(
            fetchSupportedDocuments(hasPreselectedDocuments = false, isDocumentSupportRulesEnabled = true)
                .subscribe {
                    if (supportedDocumentsHolder.countryCodes.isEmpty()) {
                        stateSubject.onNext(DocumentPickerState.BackState)
                    } else {
                        countryCode?.let { stateSubject.onNext(DocumentPickerState.CountrySelected(it)) }
                    }
                },
        )
    }

    fun onCountrySelectionClicked() {
        val codes = CountryCode.values().associateBy { it.name }
        countryPickerSubject.onNext(supportedDocumentsHolder.countryCodes.mapNotNull { codes[it] })
    }

    override fun onCountrySelected(countryCode: CountryCode) {
        this.countryCode = countryCode
        stateSubject.onNext(DocumentPickerState.CountrySelected(countryCode))
    }

    fun selectDocument(documentType: DocumentType, genericDocumentTitle: String?, genericDocPages: DocumentPages?) {
        stateSubject.onNext(
            DocumentPickerState.DocumentSelected(
                requireNotNull(countryCode), documentType, genericDocumentTitle, genericDocPages,
            ),
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
