package app.nfc

import android.nfc.Tag

import java.io.IOException

import net.sf.scuba.smartcards.CardServiceException

import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG15File

/**
 * DG14 and DG15 are parsed from bytes already read with readBytes. Reading the card access file
 * can fail with I/O or card errors.
 */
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
}
