package com.sdk.api.client.model

import kotlinx.serialization.Serializable

/** The kinds of document a capture flow accepts: identity documents, then proof-of-address documents. */
@Serializable
enum class DocumentType {
    PASSPORT,
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD,
    RESIDENCE_PERMIT,
    VISA,
    WORK_PERMIT,
    GENERIC,
    UTILITY_BILL,
    COUNCIL_TAX_LETTER,
    BENEFITS_LETTER,
    BANK_BUILDING_SOCIETY_STATEMENT,
    ADDRESS_CARD,
}
