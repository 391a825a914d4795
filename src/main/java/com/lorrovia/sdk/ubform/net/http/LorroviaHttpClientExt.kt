package com.lorrovia.sdk.ubform.net.http

import java.io.IOException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Executes request when collected and emits the response body; a failed request fails the flow.
 */
internal fun LorroviaHttpClient.responseBody(request: LorroviaHttpRequest): Flow<String> = callbackFlow {
    execute(request, object : LorroviaHttpListener {
        override fun onSuccess(response: LorroviaHttpResponse) {
            trySend(response.body.orEmpty())
            close()
        }

        override fun onFailure(response: LorroviaHttpResponse) {
            close(IOException(response.error))
        }
    })
    awaitClose()
}
