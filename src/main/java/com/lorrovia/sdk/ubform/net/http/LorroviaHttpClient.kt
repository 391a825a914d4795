package com.lorrovia.sdk.ubform.net.http

internal interface LorroviaHttpClient {

    fun execute(request: LorroviaHttpRequest, listener: LorroviaHttpListener)
}
