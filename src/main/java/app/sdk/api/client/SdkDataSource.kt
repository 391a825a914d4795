package app.sdk.api.client

/** The SDK's source of server data that `NetworkModule` provides: the API service, or the demo one for a demo token. */
interface SdkDataSource
