package app.sdk.android.capture.core.ui.document.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.R
import ui.di.FragmentComponent
import javax.inject.Inject
import javax.inject.Provider

/**
 * The restricted document selection's host screen: its child screens inject from [rdsComponent],
 * which whoever opens the screen hands in, and share its [DocumentSelectionHostViewModel]. It fetches
 * the supported documents when it opens, unless they are held already.
 */
internal class NavigableScreenFragment : Fragment() {

    lateinit var rdsComponent: FragmentComponent

    @Inject
    lateinit var hostViewModelProvider: Provider<DocumentSelectionHostViewModel>

    /** Children asking for view models scoped to this screen get the injected host view model. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = hostViewModelProvider.get() as T
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rdsComponent.inject(this)
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(this)[DocumentSelectionHostViewModel::class.java]
            .retryFetchingDocuments(isFetchActivelyRequested = false)
    }
}
