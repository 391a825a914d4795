/*
 * Caches one downloaded response body as a file in the app's private files directory. setFilePath
 * names the file, get reports whether it exists, and put writes a response body into it, all
 * through Singles.
 */
package app.common

import android.content.Context
import app.config2.capture.saveToFile
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import javax.inject.Inject

class FileCache @Inject constructor(
    private val context: Context
) {
    sealed interface CacheResult {
        class Found(val file: File) : CacheResult
        object Missing : CacheResult
    }

    /**
     * This path is read only once, so a setFilePath call after cachedFile is first resolved does
     * not move the cache.
     */
    private lateinit var filePath: String

    // Resolved on first use, so setFilePath must be called before get or put.
    private val cachedFile: File by lazy {
        File(context.filesDir, filePath)
    }

    fun get(): Single<CacheResult> {
        // Existence is checked when get is called, not when the Single is subscribed.
        val result = if (cachedFile.exists()) CacheResult.Found(cachedFile) else CacheResult.Missing
        return Single.just(result)
    }

    @Throws(IOException::class)
    fun put(responseBody: ResponseBody): Single<File> =
        responseBody.saveToFile(cachedFile)

    fun setFilePath(path: String) {
        filePath = path
    }
}
