package ui.liveness

import io.reactivex.rxjava3.core.Single

/**
 * Where the liveness intro video is found: the index that lists the video paths, and the URL of
 * the video chosen from those paths.
 */
interface UrlProvider {
  val indexUrl: Single<String>

  fun getVideoUrl(paths: List<String>): Single<String>
}
