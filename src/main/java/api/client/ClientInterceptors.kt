package api.client

import okhttp3.Interceptor
import okhttp3.OkHttpClient

// Moves the given interceptors to the end of the builder's chain
internal fun OkHttpClient.Builder.addInterceptors(interceptors: List<Interceptor>) {
    // Removing them first means an interceptor already in the chain is not run twice.
    this.interceptors().removeAll(interceptors)
    interceptors.forEach { interceptor -> addInterceptor(interceptor) }
}
