/*
 * Declares a contract for fetching one data group's raw bytes by short identifier.
 */
package app.nfc

internal interface DataGroupReader {
    fun readDGFileAsBytes(dataGroupId: Short): ByteArray
}
