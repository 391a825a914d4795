/*
 * Starts the remote fetch of supported documents only when support rules are enabled and no
 * documents were preselected; otherwise it completes at once.
 */
package document.support

import com.dallavex.android.sdk.capture.document.support.data.repository.RemoteSupportedDocumentsRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class FetchSupportedDocuments @Inject constructor(
    private val remoteSupportedDocumentsRepository: RemoteSupportedDocumentsRepository
) {

    operator fun invoke(hasPreselectedDocuments: Boolean, isDocumentSupportRulesEnabled: Boolean): Completable =
        if (isDocumentSupportRulesEnabled && !hasPreselectedDocuments) {
            remoteSupportedDocumentsRepository
                .fetchSupportedDocuments()
                .onErrorComplete()
        } else {
            Completable.complete()
        }
}
