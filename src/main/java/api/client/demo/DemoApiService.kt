package api.client.demo

import app.sdk.api.client.SdkDataSource
import kotlinx.serialization.json.Json

/** The SDK's data source for a demo token: it reaches no server. */
internal class DemoApiService(private val json: Json) : SdkDataSource
