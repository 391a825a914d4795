/*
 * Joins byte arrays end to end into one new array, keeping input order.
 */
package app.config2.api

import java.nio.ByteBuffer

fun concat(arrays: Array<ByteArray>): ByteArray {
    return arrays.concatArrays()
}

private fun Array<ByteArray>.concatArrays(): ByteArray {
    var totalLength = 0
    for (array in this) {
        totalLength += array.size
    }
    // Sized to the summed lengths, so the returned backing array has no spare bytes; three arrays
    // of 2, 0 and 3 bytes give 5.
    val result = ByteBuffer.allocate(totalLength)
    for (array in this) {
        result.put(array)
    }
    return result.array()
}
