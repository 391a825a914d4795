package ui.di

import app.sdk.android.capture.core.ui.document.host.DocumentSelectionHostViewModel
import app.sdk.android.capture.core.ui.document.host.NavigableScreenFragment
import com.dallavex.android.sdk.capture.document.support.data.repository.RemoteSupportedDocumentsRepository
import document.support.FetchSupportedDocuments
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.DocumentApi
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.zNB3l5.ttdr72.zDpHC3.uAc0G0.documentapi.SupportedDocumentsHolder
import javax.inject.Provider
import ui.document.DocumentSelectionFragment
import ui.document.DocumentSelectionViewModel

/**
 * [FragmentComponent] written out as Dagger would generate it (the build runs no annotation
 * processing): one supported-documents holder per component, shared by the host's and the list's
 * view models. The document API is handed in: the SDK's own comes from `ApiClient` (README).
 */
internal class DaggerFragmentComponent(private val documentApi: DocumentApi) : FragmentComponent {

    private val holder = SupportedDocumentsHolder()

    override fun inject(fragment: DocumentSelectionFragment) {
        fragment.viewModelProvider = Provider { DocumentSelectionViewModel(holder) }
    }

    override fun inject(fragment: NavigableScreenFragment) {
        fragment.hostViewModelProvider = Provider {
            DocumentSelectionHostViewModel(FetchSupportedDocuments(RemoteSupportedDocumentsRepository(documentApi, holder)), holder)
        }
    }
}
