/*
 * Serializable model of a medias array whose items each carry only a uuid string.
 */
package app.core.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class MediaList(val medias: List<MediaItem>) {
    @Serializable
    data class MediaItem(val uuid: String)
}
