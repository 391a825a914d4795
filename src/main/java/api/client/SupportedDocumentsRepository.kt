/*
 * Returns the ApiService single for supported documents directly, with no caching or
 * transformation.
 */
package api.client

import api.error.DocumentBundle
import io.reactivex.rxjava3.core.Single

internal class SupportedDocumentsRepository(
    private val ixsafenService: ApiService,
) {

    fun getSupportedDocuments(): Single<DocumentBundle> {
        return ixsafenService.getSupportedDocuments()
    }
}
