/*
 * Wraps a MediaRecord built from an id string by valueOf, and exposes that record's mediaId
 * through a read-only property.
 */
package api.error

import kotlinx.serialization.Serializable

@Serializable
data class MediaEntry(private val binaryMedia: MediaRecord) {
  companion object {
    @JvmStatic
    fun valueOf(uuid: String): MediaEntry {
      val wg = MediaRecord(uuid)
      return MediaEntry(wg)
    }
  }
  val mediaId: String
    get() {
      return binaryMedia.mediaId
    }
}
