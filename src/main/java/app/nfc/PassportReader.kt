/*
 * Defines chip access as small overridable steps: service creation, raw reads and file parsing.
 * The default read method composes these steps into a Flow of ReaderState events. Implementations
 * supply only the steps, while read owns the ordering, the error mapping and closing the service
 * when the flow completes.
 */
package app.nfc

import android.nfc.Tag

import app.config2.api.AccessControl
import app.config2.api.DataGroup
import app.config2.api.VerificationType

import java.io.IOException
import java.security.interfaces.ECPublicKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.ISO7816

import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.lds.ActiveAuthenticationInfo
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.ChipAuthenticationInfo
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo
import org.jmrtd.lds.PACEInfo
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

interface PassportReader {
    @Throws(IOException::class)
    fun createDG14File(bytes: ByteArray): DG14File
    @Throws(IOException::class)
    fun createDG15File(bytes: ByteArray): DG15File
    fun createPassportService(tag: Tag): PassportService
    @Throws(CardServiceException::class)
    fun readBytes(passportService: PassportService, fid: Short): ByteArray
    @Throws(IOException::class, CardServiceException::class)
    fun readCardAccessFile(passportService: PassportService): CardAccessFile

    /**
     * Opens the chip with PACE (falling back to BAC) or BAC, reads the data groups not yet in
     * extractedValues, then runs chip and active authentication. Each step is reported as a
     * ReaderState; a lost tag ends with DocumentLost, any other error with ReadFailed.
     */
    fun read(
        tag: Tag,
        bacKey: BACKey,
        dataGroups: List<DataGroup>,
        accessControl: AccessControl,
        activeAuthenticationChallenge: ByteArray?,
        chipAuthentication: Boolean,
        extractedValues: Map<DataGroup, ByteArray>?
    ): Flow<ReaderState> {
        // The service is built when read is called, before collection; opening it and all chip
        // traffic happen inside the flow.
        val service = createPassportService(tag)
        return flow {
            service.open()
            var paceSucceeded = false
            if (accessControl == AccessControl.PACE) {
                emit(ReaderState.AccessControlStarted(AccessControl.PACE))
                // Any PACE error is captured here so that BAC can be tried instead. This includes
                // first() throwing when the card access file holds no PACEInfo entries.
                val pace = runCatching {
                    // Sorting puts integrated-mapping entries first, so they are preferred when
                    // the card lists several.
                    val paceInfo = readCardAccessFile(service).securityInfos.filterIsInstance<PACEInfo>()
                        .sortedWith(PaceMappingComparator()).first()
                    service.doPACE(bacKey, paceInfo.objectIdentifier, PACEInfo.toParameterSpec(paceInfo.parameterId), paceInfo.parameterId)
                }
                paceSucceeded = pace.isSuccess
                emit(pace.exceptionOrNull()?.let { ReaderState.AccessControlFailed(AccessControl.PACE, it) }
                    ?: ReaderState.AccessControlFinished(AccessControl.PACE))
            }
            // The applet is selected on both paths, and the service is told whether PACE
            // succeeded.
            service.sendSelectApplet(paceSucceeded)
            if (!paceSucceeded) {
                emit(ReaderState.AccessControlStarted(AccessControl.BAC))
                // Unlike PACE, a BAC failure is reported and then rethrown, which ends the flow
                // through the catch below.
                val bac = runCatching { service.doBAC(bacKey) }
                bac.exceptionOrNull()?.let {
                    emit(ReaderState.AccessControlFailed(AccessControl.BAC, it))
                    throw it
                }
                emit(ReaderState.AccessControlFinished(AccessControl.BAC))
            }
            // Copied into an insertion-ordered map, so supplied values are kept and reused instead
            // of being read again from the chip.
            val values = LinkedHashMap(extractedValues.orEmpty())
            dataGroups.forEachIndexed { index, group ->
                if (group !in values) readOptional(service, group.fid)?.let { values[group] = it }
                // Progress is the fraction of requested groups visited. With four groups it goes
                // 0.25, 0.5, 0.75, 1.0, and an empty list emits nothing.
                emit(ReaderState.ReadProgress((index + 1).toFloat() / dataGroups.size, values.toMap()))
            }
            // DG14 is parsed outside any runCatching, so a malformed DG14 fails the whole read.
            val dg14 = values[DataGroup.DG14]?.let { createDG14File(it) }
            if (chipAuthentication && dg14 != null) {
                emit(ReaderState.VerificationStarted(VerificationType.CHIP_AUTHENTICATION))
                // Chip authentication uses the first public key info and the first CA info in
                // DG14. Its failure is reported, but the read continues.
                val result = runCatching {
                    val keyInfo = dg14.securityInfos.filterIsInstance<ChipAuthenticationPublicKeyInfo>().first()
                    val caInfo = dg14.securityInfos.filterIsInstance<ChipAuthenticationInfo>().first()
                    service.doEACCA(keyInfo.keyId, caInfo.objectIdentifier, keyInfo.objectIdentifier, keyInfo.subjectPublicKey)
                }
                emit(ReaderState.VerificationFinished(VerificationType.CHIP_AUTHENTICATION, result.isSuccess, result.exceptionOrNull()))
            }
            var aaResponse: ByteArray? = null
            val dg15 = values[DataGroup.DG15]
            if (activeAuthenticationChallenge != null && dg15 != null) {
                emit(ReaderState.VerificationStarted(VerificationType.ACTIVE_AUTHENTICATION))
                val result = runCatching {
                    val publicKey = createDG15File(dg15).publicKey
                    // The signature algorithm comes from an ActiveAuthenticationInfo in DG14 when
                    // one exists; otherwise the defaults below are used for each key type.
                    val aaInfo = dg14?.securityInfos?.filterIsInstance<ActiveAuthenticationInfo>()?.firstOrNull()
                    val signature = aaInfo?.let { ActiveAuthenticationInfo.lookupMnemonicByOID(it.signatureAlgorithmOID) }
                    // EC keys use SHA-256 with ECDSA; any other key type uses SHA-1 with RSA ISO
                    // 9796-2.
                    if (publicKey is ECPublicKey) {
                        service.doAA(publicKey, "SHA-256", signature ?: "SHA256withECDSA", activeAuthenticationChallenge)
                    } else {
                        service.doAA(publicKey, "SHA-1", signature ?: "SHA1WithRSA/ISO9796-2", activeAuthenticationChallenge)
                    }.response
                }
                // A failed active authentication leaves the response null.
                aaResponse = result.getOrNull()
                emit(ReaderState.VerificationFinished(VerificationType.ACTIVE_AUTHENTICATION, result.isSuccess, result.exceptionOrNull()))
            }
            // The final map holds the supplied values plus every group read successfully; skipped
            // groups are absent.
            emit(ReaderState.ReadFinished(values.toMap(), aaResponse))
        }.catch { error ->
            emit(if (error is Exception && service.isConnectionLost(error)) ReaderState.DocumentLost else ReaderState.ReadFailed(error))
        }.onCompletion { service.close() }
    }

    /** A file the chip does not hold, or keeps behind terminal authentication, is skipped. */
    private fun readOptional(passportService: PassportService, fid: Short): ByteArray? = try {
        readBytes(passportService, fid)
    } catch (e: CardServiceException) {
        // File-not-found and security-status-not-satisfied become null; any other status word is
        // rethrown and ends the read.
        if (e.sw == ISO7816.SW_FILE_NOT_FOUND.toInt() || e.sw == ISO7816.SW_SECURITY_STATUS_NOT_SATISFIED.toInt()) null else throw e
    }

    /** What a chip read reports, step by step. */
    sealed class ReaderState {
        /**
         * Emitted instead of ReadFailed when the service judges the exception to be a lost
         * connection.
         */
        object DocumentLost : ReaderState()
        class ReadFailed(val error: Throwable) : ReaderState()
        /**
         * Carries a snapshot of the values so far, not the live map being filled.
         */
        class ReadProgress(val progress: Float, val dataGroupValues: Map<DataGroup, ByteArray>) : ReaderState()
        /**
         * The active authentication response is null when it was not requested, when DG15 was
         * absent, or when it failed.
         */
        class ReadFinished(val dataGroupValues: Map<DataGroup, ByteArray>, private val aaResponse: ByteArray?) : ReaderState() {
            fun activeAuthenticationResponse(): ByteArray? = aaResponse
        }
        class AccessControlStarted(val accessControl: AccessControl) : ReaderState()
        class AccessControlFinished(val accessControl: AccessControl) : ReaderState()
        class AccessControlFailed(val accessControl: AccessControl, val throwable: Throwable) : ReaderState()
        class VerificationStarted(val type: VerificationType) : ReaderState()
        class VerificationFinished(val type: VerificationType, val result: Boolean, val throwable: Throwable?) : ReaderState()
    }
}
