package analytics.event

/** The public type of an event, as the host sees it: the same three kinds as EventCategory. */
typealias EventTarget = EventCategory
