/*
 * Reads identity documents over Android NFC reader mode and reports each reader state to a
 * ReadDelegate. read launches a coroutine in a shared main-thread scope. That coroutine turns on
 * reader mode and turns each discovered tag into a PassportReader.read flow. It then forwards
 * every state through dispatchReaderState. Because transformLatest is used, a newer tag cancels
 * the unfinished read for the previous one, and the latest ReadProgress values are handed to each
 * new read. cancelSession cancels every read in the scope, and closing the tag flow turns reader
 * mode off.
 */
package app.nfc

import android.app.Activity
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.core.os.bundleOf
import app.config2.api.AccessControl
import app.config2.api.DataGroup
import app.config2.api.DocumentData
import app.config2.api.DocumentInfo
import app.config2.api.DocumentReaderService
import app.config2.api.ReadDelegate
import app.nfc.PassportReader.ReaderState
import app.nfc.PassportReader.ReaderState.AccessControlFailed
import app.nfc.PassportReader.ReaderState.AccessControlFinished
import app.nfc.PassportReader.ReaderState.AccessControlStarted
import app.nfc.PassportReader.ReaderState.DocumentLost
import app.nfc.PassportReader.ReaderState.ReadFailed
import app.nfc.PassportReader.ReaderState.ReadFinished
import app.nfc.PassportReader.ReaderState.ReadProgress
import app.nfc.PassportReader.ReaderState.VerificationFinished
import app.nfc.PassportReader.ReaderState.VerificationStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.jmrtd.BACKey
import runtime.strings.StringDecoder

/** This is the class that performs the actual NFC stuff */
internal class NfcPassportService : DocumentReaderService {
    /**
     * Main.immediate runs collection and delegate callbacks on the main thread, while
     * SupervisorJob keeps a failing child from cancelling the other reads in the scope.
     */
    private val nfcServiceScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    /**
     * A single reader instance is shared by every read call and is built with
     * NFC_SCAN_TAG_TIMEOUT.
     */
    private val reader: PassportReader = PassportNfcReader(NFC_SCAN_TAG_TIMEOUT, {}, false)
    /**
     * Maps each ReaderState subtype one-to-one onto a delegate callback. ReadProgress is scaled by
     * MAX_PROGRESS and truncated, so a progress of 0.425 is sent as 42.
     */
    private fun dispatchReaderState(state: ReaderState, delegate: ReadDelegate) {
        when (state) {
            is DocumentLost -> delegate.documentLost()
            is ReadFailed -> delegate.readFailed(state.error)
            is ReadProgress -> delegate.readProgress((state.progress * MAX_PROGRESS).toInt())
            is ReadFinished -> delegate.readFinished(state.run {
                return@run this.dataGroupValues.toDocumentData(this.activeAuthenticationResponse())
            })

            is AccessControlStarted -> delegate.accessControlStarted(state.accessControl)
            is AccessControlFinished -> delegate.accessControlFinished(state.accessControl)
            is AccessControlFailed -> delegate.accessControlFailed(state.accessControl, state.throwable)
            is VerificationStarted -> delegate.verificationStarted(state.type)
            is VerificationFinished -> delegate.verificationFinished(state.type, state.result, state.throwable)
        }
    }

    val service: NfcPassportService
        get() = this

    override fun cancelSession(activity: Activity) {
        // Cancels only the children, not the scope's own job, so later read calls can still
        // launch.
        nfcServiceScope.coroutineContext.cancelChildren()
    }

    /**
     * Emits each discovered tag and stays open until its collector stops.
     */
    private fun observeTags(activity: Activity): Flow<Tag> = callbackFlow {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        // trySend hands each tag to the flow's channel without suspending the callback. The extras
        // bundle carries READER_PRESENCE_CHECK_DELAY under a decoded key.
        nfcAdapter.enableReaderMode(
            activity,
            { trySend(it!!) },
            READER_FLAGS,
            bundleOf(
                StringDecoder.decode("RR0H") to READER_PRESENCE_CHECK_DELAY
            )
        )

        // Runs whenever collection ends, whether by completion, failure or cancellation, so reader
        // mode is always disabled afterwards.
        awaitClose { nfcAdapter.disableReaderMode(activity) }
    }

    /**
     * Returns at once, and every outcome, failures included, reaches the caller only through
     * delegate.
     */
    override fun read(
        activity: Activity,
        documentInfo: DocumentInfo,
        preferredAccessControl: AccessControl?,
        dataGroups: Array<DataGroup>?,
        activeAuthenticationChallenge: ByteArray?,
        chipAuthentication: Boolean,
        delegate: ReadDelegate
    ) {
        // Each call adds another child to the shared scope, and an earlier read that was not
        // cancelled keeps running alongside it.
        nfcServiceScope.launch {
            // A read stopped by cancelSession turns reader mode off as it ends: wait for that, so it can't turn off this one's.
            nfcServiceScope.coroutineContext.job.children.filter { it.isCancelled }.forEach { it.join() }
            // Starts null, so the first tag's read gets no earlier values. After that it holds the
            // values from the most recent ReadProgress.
            var extractedValues: Map<DataGroup, ByteArray>? = null
            try {
                // A null dataGroups falls back to every data group, and a null access control
                // falls back to PACE. flowOn moves tag observation and reading to the IO
                // dispatcher, while collect stays on the main thread.
                observeTags(activity).transformLatest { tag ->
                    emitAll(
                        reader.read(
                            tag,
                            BACKey(documentInfo.documentNumber, documentInfo.birthDate, documentInfo.expiryDate),
                            (dataGroups?.toList() ?: DataGroup.all().toList()),
                            preferredAccessControl ?: AccessControl.PACE,
                            activeAuthenticationChallenge,
                            // Chip authentication is always requested, whatever chipAuthentication says
                            true,
                            extractedValues
                        )
                    )
                }.flowOn(Dispatchers.IO).collect {
                    dispatchReaderState(it, delegate)
                    // Only ReadProgress updates the saved values; finished, failed and lost states
                    // leave them as they are.
                    if (it is ReadProgress) extractedValues = it.dataGroupValues
                }
            } catch (ex: Exception) {
                delegate.readFailed(ex)
            }
        }
    }

    /**
     * Throws IllegalArgumentException with a decoded message when DG1 or DG2 is absent. The other
     * groups, COM and SOD become null when missing.
     */
    private fun Map<DataGroup, ByteArray>.toDocumentData(activeAuthResponse: ByteArray?): DocumentData {
        val error = StringDecoder.decode("RR0c")

        return DocumentData(
            dg1 = this[DataGroup.DG1] ?: throw IllegalArgumentException(error),         //Mandatory
            dg2 = this[DataGroup.DG2] ?: throw IllegalArgumentException(error),         //Mandatory
            dg3 = this[DataGroup.DG3],
            dg4 = this[DataGroup.DG4],
            dg5 = this[DataGroup.DG5],
            dg6 = this[DataGroup.DG6],
            dg7 = this[DataGroup.DG7],
            dg8 = this[DataGroup.DG8],
            dg9 = this[DataGroup.DG9],
            dg10 = this[DataGroup.DG10],
            dg11 = this[DataGroup.DG11],
            dg12 = this[DataGroup.DG12],
            dg13 = this[DataGroup.DG13],
            dg14 = this[DataGroup.DG14],
            dg15 = this[DataGroup.DG15],
            dg16 = this[DataGroup.DG16],
            com = this[DataGroup.COM],
            sod = this[DataGroup.SOD],
            activeAuthentication = activeAuthResponse
        )
    }

    private companion object {
        private const val MAX_PROGRESS = 100
        /**
         * Polls only NFC-A and NFC-B tags. SKIP_NDEF_CHECK stops the platform from probing for
         * NDEF data before the tag is delivered.
         */
        private const val READER_FLAGS =
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        private const val READER_PRESENCE_CHECK_DELAY = 1_000
        /**
         * Passed to PassportNfcReader as its first constructor argument.
         */
        private const val NFC_SCAN_TAG_TIMEOUT = 5_000
    }
}
