/*
 * Supplies Rx transformers that rewrite a failed stream's error: when the failure is an HTTP error
 * whose parsed body marks an expired token, it becomes a TokenExpiredException, and any other
 * error passes through unchanged. Completable and Single chains share one mapping, so both report
 * expired tokens the same way.
 */
package app.config2.auth

import api.client.ErrorResponseParser
import api.client.error.TokenExpiredException
import runtime.strings.StringDecoder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import retrofit2.HttpException

class AuthErrorTransformer(private val errorParser: ErrorResponseParser) {

    fun handleError() = CompletableTransformer {
        it.onErrorResumeNext { e -> Completable.error(mapError(e)) }
    }

    fun <T : Any> handleSingleError() = SingleTransformer<T, T> {
        it.onErrorResumeNext { e -> Single.error<T>(mapError(e)) }
    }

    private fun mapError(error: Throwable): Throwable = when {
        isTokenExpired(error) -> TokenExpiredException()
        else -> error
    }

    // An HTTP error counts as an expired token when its parsed error body carries the matching type.
    private fun isTokenExpired(error: Throwable): Boolean = when (error) {
        is HttpException -> {
            // The safe calls make a null parsed body or a missing error count as not expired,
            // instead of throwing.
            val errorResponse = errorParser.parseErrorFrom(error.response())
            errorResponse?.error?.type == StringDecoder.decode("RGhF")
        }
        else -> false
    }

    companion object {
        private val TOKEN_EXPIRED = StringDecoder.decode("RGh5")
    }
}
