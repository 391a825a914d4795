package app.config2.model

import analytics.event.EventTarget
import analytics.event.ParamKey

/**
 * An analytics event as the host sees it: its public type and the public parameters it carries.
 */
data class MappedEvent(
    val type: EventTarget,
    val params: Map<ParamKey, String>,
)
