package com.lorrovia.sdk.ubform

/**
 * Gives the SDK's build version to the requests that send it.
 */
internal class BuildVersionAccessor(val sdkBuildVersion: String)
