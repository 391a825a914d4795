/*
 * Pairs raw image bytes with a dimension. Equality and hashing compare the byte contents rather
 * than array identity, so equal copies match.
 */
package app.common

class ImageData(val imageContent: ByteArray, val dimension: Dimension) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other?.javaClass != javaClass -> false
        other !is ImageData -> false
        !imageContent.contentEquals(other.imageContent) -> false
        dimension != other.dimension -> false
        else -> true
    }

    override fun hashCode() = imageContent.contentHashCode() * 31 + dimension.hashCode()
}
