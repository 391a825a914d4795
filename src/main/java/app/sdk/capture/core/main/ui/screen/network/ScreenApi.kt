package app.sdk.capture.core.main.ui.screen.network

/** The screen endpoints of the identity API (made by `ApiClient.api`); no caller uses one yet. */
interface ScreenApi
