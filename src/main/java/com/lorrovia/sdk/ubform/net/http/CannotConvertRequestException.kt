package com.lorrovia.sdk.ubform.net.http

internal class CannotConvertRequestException(message: String) : Exception(message)
