/*
 * Android NFC implementation of PassportReader. It wraps a tag in IsoDep with a configured timeout
 * and builds a JMRTD PassportService over it. It reads chip files as raw bytes or as parsed DG14,
 * DG15 and card access objects. Optional APDU logging passes hex command and response pairs to the
 * supplied logger.
 */
package app.nfc

import android.nfc.Tag
import android.nfc.tech.IsoDep

import java.io.ByteArrayInputStream
import java.io.IOException

import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.util.Hex

import runtime.strings.StringDecoder

import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

class PassportNfcReader(
    private val nfcScanTagTimeout: Int,
    private val logger: (String) -> Unit,
    private val enableAdpuLogs: Boolean
) : PassportReader {

    @Throws(IOException::class)
    override fun createDG14File(bytes: ByteArray): DG14File =
        DG14File(ByteArrayInputStream(bytes))

    @Throws(IOException::class)
    override fun createDG15File(bytes: ByteArray): DG15File =
        DG15File(ByteArrayInputStream(bytes))

    override fun createPassportService(tag: Tag): PassportService {
        val isoDepTag = IsoDep.get(tag).apply {
            // The timeout is set on IsoDep before the card service wraps it, so it applies to
            // transceives made through the service.
            timeout = nfcScanTagTimeout
        }
        // Secure file identifier addressing and MAC checking are both turned off for this service.
        return PassportService(
            /* service = */ CardService.getInstance(isoDepTag),
            /* maxTranceiveLength = */ PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
            /* maxBlockSize = */ PassportService.DEFAULT_MAX_BLOCKSIZE,
            /* isSFIEnabled = */ false,
            /* shouldCheckMAC = */ false
        ).apply {
            if (enableAdpuLogs) {
                // The listener is attached only when APDU logs are enabled, and it logs only
                // events whose type matches the decoded label.
                addAPDUListener { event ->
                    if (event.type == StringDecoder.decode("RR05m")) {
                        logger("${StringDecoder.decode("RR05W")}${Hex.toHexString(event.commandAPDU.bytes)}${StringDecoder.decode("RR05w")}${Hex.toHexString(event.responseAPDU.bytes)}")
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file selected by fid into memory, using the default block size.
     */
    @Throws(CardServiceException::class)
    override fun readBytes(passportService: PassportService, fid: Short): ByteArray =
        passportService.getInputStream(fid, PassportService.DEFAULT_MAX_BLOCKSIZE).readBytes()

    @Throws(IOException::class, CardServiceException::class)
    override fun readCardAccessFile(passportService: PassportService): CardAccessFile =
        CardAccessFile(passportService.getInputStream(PassportService.EF_CARD_ACCESS, PassportService.DEFAULT_MAX_BLOCKSIZE))
}
