package com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

/**
 * Queues the campaigns whose default event passed and shows them.
 */
interface BannerDispatcher {

    suspend fun onEventCreated(defaultEvent: DefaultEventModel)

    fun onEventDisplay()

    suspend fun refreshEvents()
}
