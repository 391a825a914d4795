package app.analytics.event3

/** The video endpoints of the identity API (made by `ApiClient.api`); no caller uses one yet. */
interface VideoApi
