package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

/**
 * The values a tracker reports with one system event.
 */
class SystemEventData {

    val data: HashMap<String, Any> = HashMap()

    fun add(key: String, value: Any) {
        data[key] = value
    }
}
