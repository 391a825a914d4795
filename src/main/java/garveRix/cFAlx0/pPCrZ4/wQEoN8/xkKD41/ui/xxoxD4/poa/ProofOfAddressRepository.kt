/*
 * Routes proof-of-address work to two services: supported countries come from ProofOfAddressApi
 * and document uploads go through CaptureApiService, each handed back as the same Single.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.xxoxD4.poa

import com.verification.client.capture.flow.network.CaptureApiService
import api.error.DocumentUpload2
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The class and both members are open, so subclasses can override either call.
 */
internal open class ProofOfAddressRepository
@Inject
constructor(
    private val proofOfAddressApi: ProofOfAddressApi,
    private val ixsafenApiService: CaptureApiService
) {

    internal open fun getPoaSupportedCountries(): Single<List<SupportedCountry>> =
        proofOfAddressApi.getSupportedCountries()

    internal open fun uploadPoaDocument(uploadParams: CaptureApiService.UploadParams): Single<DocumentUpload2> =
        ixsafenApiService.uploadPoaDocument(uploadParams)
}
