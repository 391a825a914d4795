package com.verification.client.capture.flow.network

import api.error.DocumentUpload2
import io.reactivex.rxjava3.core.Single

/** The capture uploads that go through the SDK's API service. */
interface CaptureApiService {
    /** What a proof-of-address upload sends. */
    class UploadParams

    fun uploadPoaDocument(uploadParams: UploadParams): Single<DocumentUpload2>
}
