/*
 * Shared key strings, decoded once at load and exposed to Java as static fields.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import runtime.strings.StringDecoder

@JvmField
val CURRENT_TIME_MILLIS: String = StringDecoder.decode("RGxQ")

@JvmField
val SYSTEM_EVENT: String = StringDecoder.decode("RGx9")
