/*
 * Helpers for Retrofit/OkHttp responses: streaming a body into a file, and reading an HTTP error
 * body.
 */
package app.config2.capture

import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.HttpException

internal fun ResponseBody.saveToFile(file: File): Single<File> {
  val sink = file.sink().buffer()

  // The write happens eagerly when this is called, not on subscription. The finally block closes
  // both the body and the sink on success or failure.
  return try {
    sink.writeAll(source())
    sink.flush()
    Single.just(file)
  } catch (exception: IOException) {
    Single.error(exception)
  } finally {
    close()
    sink.close()
  }
}

internal fun Throwable.getErrorBody(): String? {
    if (this !is HttpException) return null
    return this.response()?.errorBody()?.string()
}
