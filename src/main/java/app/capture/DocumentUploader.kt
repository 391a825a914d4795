/*
 * Wraps the callback-based ApiService document upload in an RxJava Single. The Single runs
 * performUpload, which builds an UploadRequest from the file name, the mapped document type and
 * side, the optional country alpha-3 code and the metadata. It also registers a listener that
 * turns callbacks into emitter events. A success becomes an UploadResult, and both error callbacks
 * end in a DocumentErrorException. Each callback first checks whether the subscriber has already
 * disposed.
 */
package app.capture

import api.error.DocumentSide
import api.error.DocumentUpload
import api.error.ErrorResponse
import api.error.SdkMetadata
import com.sdk.api.client.model.DocumentType
import app.config2.capture.CountryCode
import app.config2.capture.DocumentInfoMapper
import capture.document.model.DocumentKey
import app.sdk.android.core.capture.network.ApiService
import capture.flow.ui.CaptureType
import app.document.fields.ValidationSpec
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import javax.inject.Inject
import runtime.strings.StringDecoder

open class DocumentUploader @Inject constructor(
    private val apiService: ApiService
) {
    /**
     * Turns server error bodies into the error type carried by DocumentErrorException.
     */
    private val iqsUploadParser = UploadErrorParser()

    /**
     * Single.create runs the block on every subscription, so subscribing twice sends the data
     * twice.
     */
    open fun upload(
        data: ByteArray,
        fileName: String?,
        side: DocumentSide,
        documentType: DocumentType,
        activeValidations: List<ValidationSpec>,
        sdkUploadMetaData: SdkMetadata,
        userSelectedCountry: CountryCode?
    ): Single<UploadResult> = Single.create { emitter ->
        performUpload(
            fileName = fileName,
            documentType = documentType,
            data = data,
            activeValidations = activeValidations,
            side = side,
            userSelectedCountry = userSelectedCountry,
            sdkUploadMetaData = sdkUploadMetaData,
            emitter = emitter
        )
    }

    /**
     * Keeps only the id, warnings and features from the server response.
     */
    private fun toUploadResult(uploadedDocument: DocumentUpload) = UploadResult(
        uploadedDocument.id,
        uploadedDocument.warningsBundle,
        uploadedDocument.documentFeatures
    )

    // Builds the upload file name, wrapping the extra info when there is any
    private fun formatExtraInfo(extraInfo: String? = null): String =
        extraInfo?.let { StringDecoder.decode("RG85Z") + it + StringDecoder.decode("RG85y") }
            ?: StringDecoder.decode("RG85e")

    private fun DocumentUploader.performUpload(
        fileName: String?,
        documentType: DocumentType,
        data: ByteArray,
        activeValidations: List<ValidationSpec>,
        side: DocumentSide,
        userSelectedCountry: CountryCode?,
        sdkUploadMetaData: SdkMetadata,
        emitter: SingleEmitter<UploadResult>
    ) {
        // Exactly one of these callbacks is expected to end the Single, and any later emission is
        // ignored by the emitter.
        val uploadListener = object : ApiService.UploadListener<DocumentUpload> {
            override fun onSuccess(uploadedDocument: DocumentUpload) {
                if (!emitter.isDisposed) {
                    emitter.onSuccess(toUploadResult(uploadedDocument))
                }
            }

            // errorCode and message are not used; only errorData, parsed as a document capture,
            // decides the reported error type.
            override fun onError(errorCode: Int, message: String, errorData: ErrorResponse) {
                val uploadErrorType = iqsUploadParser.parseUploadError(errorData, CaptureType.DOCUMENT)
                if (!emitter.isDisposed) {
                    emitter.onError(DocumentErrorException(uploadErrorType))
                }
            }

            // Upload errors reported as a DocumentKey are passed through without parsing.
            override fun onUploadError(errorType: DocumentKey) {
                if (!emitter.isDisposed) {
                    emitter.onError(DocumentErrorException(errorType))
                }
            }

        }

        apiService.upload(
            ApiService.UploadRequest(
                formatExtraInfo(fileName),
                DocumentInfoMapper.mapDocumentType(documentType),
                StringDecoder.decode("RG850"),
                data,
                uploadListener,
                activeValidations,
                DocumentInfoMapper.mapDocumentRecord(side),
                userSelectedCountry?.alpha3,
                sdkUploadMetaData
            )
        )
    }

    companion object {
        @JvmField
        val FILE_TYPE_JPG = StringDecoder.decode("RG85F")
        @JvmField
        val PICTURE_FILENAME = StringDecoder.decode("RG85M")
        @JvmField
        val PICTURE_FILE_EXTENSION = StringDecoder.decode("RG85p")
    }

}
