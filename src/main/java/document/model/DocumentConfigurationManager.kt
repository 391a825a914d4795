package document.model

import com.sdk.api.client.model.DocumentType
import javax.inject.Inject

/** Which documents are captured on more than one side. */
class DocumentConfigurationManager @Inject constructor() {

    /**
     * Cards (licences, identity cards, permits) have a back side; passports, visas and
     * proof-of-address documents one page; a generic document as many as it was set up with.
     */
    fun shouldCapturePages(documentType: DocumentType, genericDocPages: DocumentPages?): Boolean = when (documentType) {
        DocumentType.DRIVING_LICENCE,
        DocumentType.NATIONAL_IDENTITY_CARD,
        DocumentType.RESIDENCE_PERMIT,
        DocumentType.WORK_PERMIT -> true
        DocumentType.GENERIC -> genericDocPages == DocumentPages.FRONT_AND_BACK
        else -> false
    }
}
