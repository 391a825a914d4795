package app.sdk.capture.core.main.data.network

import okhttp3.Interceptor

/** The interceptors the SDK's shared HTTP client runs, in order (none of its own). */
object InterceptorProvider {
    val interceptors: List<Interceptor> = emptyList()
}
