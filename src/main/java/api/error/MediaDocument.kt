package api.error

import kotlinx.serialization.Serializable

@Serializable
data class MediaDocument(val documentMediaList: List<MediaEntry>) {
  companion object {
    /** Builds a document from the given media ids, skipping null entries. */
    @JvmStatic
    fun ensureLoaded(uuidList: List<String?>): MediaDocument {
      // Input order is kept; an empty or all-null list gives an empty document.
      val mediaList = uuidList
        .filterNotNull()
        .map { entry -> MediaEntry.valueOf(entry) }

      return MediaDocument(mediaList)
    }
  }
}
