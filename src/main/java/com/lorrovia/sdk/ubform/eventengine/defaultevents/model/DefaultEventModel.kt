package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.DefaultEventModule

/**
 * A campaign's default event: the modules that must pass before its form is shown. Times are in seconds.
 */
data class DefaultEventModel(
    val campaignId: String?,
    val campaignFormId: String?,
    val lastModifiedTime: Long?,
    val createdAt: String?,
    val modules: List<DefaultEventModule<*>>,
    val targetingId: String?,
    val resetDuration: Long,
    val bannerPosition: String?
)
