package app.externallink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import java.net.URL

/**
 * ViewModel used to load external links from [ExternalLinkFetcher].
 */
internal class ExternalLinkViewModel @Inject constructor(
        private val repository: ExternalLinkFetcher,
) : ViewModel() {

    /**
     * Holds the loading state until the first fetch completes.
     */
    private val _result: MutableStateFlow<ExternalLinkResult> = MutableStateFlow(ResultLoading)
    internal val result: StateFlow<ExternalLinkResult> = _result.asStateFlow()

    fun onExternalLinkReceived(url: URL) {
        // Each call starts a separate fetch, and whichever finishes last sets the result.
        viewModelScope.launch {
            // Any failure, returned or thrown, becomes ExternalLinkError and the cause is dropped.
            _result.value = try {
                repository.fetchExternalLink(url).getOrThrow()
            } catch (_: Exception) {
                ExternalLinkError
            }
        }
    }
}
