package app.config2.api

import android.app.Activity

/** Reads an identity document's chip; the result and each step reach the delegate. */
interface DocumentReaderService {
    fun read(
        activity: Activity,
        documentInfo: DocumentInfo,
        preferredAccessControl: AccessControl?,
        dataGroups: Array<DataGroup>?,
        activeAuthenticationChallenge: ByteArray?,
        chipAuthentication: Boolean,
        delegate: ReadDelegate
    )

    fun cancelSession(activity: Activity)
}
