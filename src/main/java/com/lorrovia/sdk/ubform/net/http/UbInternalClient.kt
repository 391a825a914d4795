/*
 * Sends requests through a Volley RequestQueue. Each request is first converted by
 * UbRequestAdapter, given a retry policy chosen by its method string, logged, and then queued. If
 * conversion fails, the error is logged and the request is dropped without calling the listener.
 */
package com.lorrovia.sdk.ubform.net.http

import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.lorrovia.sdk.ubform.Logger
import runtime.strings.StringDecoder

internal open class UbInternalClient(
    private val requestQueue: RequestQueue,
    private val requestAdapter: UbRequestAdapter
) : LorroviaHttpClient {

    /**
     * These vars are read only when the two policies below are built, so changing them later has
     * no effect on either policy.
     */
    private var maximumRetries = 0
    private val maximumRetriesSubmission = 1
    private val timeoutRetryRequest = 10000
    private val timeoutSubmitRequest = 20000
    private var backoffMultiplier = 0f
    /**
     * The default policy is a 10 s timeout with no retries. Submissions get 20 s and one retry.
     * With a backoff multiplier of 0, Volley keeps the timeout the same on every retry.
     */
    private val defaultRetryPolicy = DefaultRetryPolicy(timeoutRetryRequest, maximumRetries, backoffMultiplier)
    private val submissionRetryPolicy = DefaultRetryPolicy(timeoutSubmitRequest, maximumRetriesSubmission, backoffMultiplier)

    private fun setRetryPolicy(request: UbInternalRequest, httpMethod: String) {
        // Exactly two method strings get the submission policy, and every other method gets the
        // default.
        if (httpMethod == StringDecoder.decode("RCFf") || httpMethod == StringDecoder.decode("RCFG")) {
            request.setRetryPolicy(submissionRetryPolicy)
        } else {
            request.setRetryPolicy(defaultRetryPolicy)
        }
    }

    override fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener) {
        val divider = StringDecoder.decode("RCFC")
        val messagePrefix = StringDecoder.decode("RCFv")
        try {
            val internalRequest = requestAdapter.convertRequest(request, listener)
            // This uses the original string method, not the integer code produced by the adapter.
            setRetryPolicy(internalRequest, request.method)
            val message = StringBuilder(messagePrefix).append(internalRequest.method).append(divider).
                append(internalRequest.url).append(divider).append(internalRequest.body).append(divider).
                append(internalRequest.headers).toString()
            Logger.logInfo(message)
            requestQueue.add(internalRequest)
        } catch (ex: CannotConvertRequestException) {
            Logger.logError(StringDecoder.decode("RCFp"))
        }
    }
}
