package com.lorrovia.sdk.ubform.response

sealed class UbException(message: String) : Exception(message) {

    class UbInvalidAppVersionException(version: String) : UbException(version)
}
