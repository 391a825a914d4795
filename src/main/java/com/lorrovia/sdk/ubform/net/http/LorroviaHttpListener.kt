package com.lorrovia.sdk.ubform.net.http

internal interface LorroviaHttpListener {

    fun onSuccess(response: LorroviaHttpResponse)

    fun onFailure(response: LorroviaHttpResponse)
}
