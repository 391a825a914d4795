package ui.liveness

import javax.inject.Inject
import app.common.FileCache
import io.reactivex.rxjava3.core.Single
import java.io.File
import runtime.strings.StringDecoder

open class LivenessVideoRepository @Inject constructor(
  private val urlProvider: UrlProvider,
  private val cache: FileCache,
  private val api: LivenessApi,
) {
  /**
   * Emits the cached file, downloading only on a miss; any failing step fails the Single.
   */
  open fun get(): Single<File> {
    // Set before cache.get on every call, so both lookup and put use this path.
    cache.setFilePath(StringDecoder.decode("RGjD"))

    return cache.get().flatMap { result ->
      when (result) {
        is FileCache.CacheResult.Found -> Single.just(result.file)

        // Not cached yet: resolve the video URL from the index, download it and store it in the cache.
        is FileCache.CacheResult.Missing -> urlProvider.indexUrl
          .flatMap(api::getLivenessIntroVideoPaths)
          .flatMap { urlProvider.getVideoUrl(it.paths) }
          .flatMap(api::getLivenessVideo)
          .flatMap(cache::put)
      }
    }
  }
}
