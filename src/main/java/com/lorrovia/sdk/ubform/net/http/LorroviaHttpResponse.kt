package com.lorrovia.sdk.ubform.net.http

internal interface LorroviaHttpResponse {
    val statusCode: Int?
    val headers: HashMap<String, String>?
    val body: String?
    val error: String?
}
