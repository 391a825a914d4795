package api.client

import app.serial.codec.LocaleSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import java.util.Locale

/** The SDK's one Json setup, shared by the API client, the workers and the locale store. */
internal object JsonDefaults {
    val jsonParser = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
        explicitNulls = false
        serializersModule = SerializersModule {
            contextual(Locale::class, LocaleSerializer)
        }
        // Nulls for non-null properties and unknown enum values fall back to declared defaults.
        coerceInputValues = true
    }
}
