/*
 * Stores a Locale as a LocaleData object holding its language and country. The descriptor and both
 * directions use LocaleData's generated serializer, so the stored shape is exactly that data
 * class.
 */
package app.serial.codec

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Сериализатор локали в виде пары язык/страна
 */
object LocaleSerializer : KSerializer<Locale>
{
    override val descriptor: SerialDescriptor =
        LocaleData.serializer().descriptor

    override fun deserialize(decoder: Decoder): Locale
    {
        val hlm: LocaleData = decoder.decodeSerializableValue(
            LocaleData.serializer()
        )
        return Locale(hlm.language, hlm.country)
    }

    override fun serialize(encoder: Encoder, value: Locale)
    {
        // Only language and country are kept, so a variant, script or extension on the Locale is
        // lost after a round trip.
        val data: LocaleData = LocaleData(value.language, value.country)
        encoder.encodeSerializableValue(
            LocaleData.serializer(), data
        )
    }
}

/**
 * Хранимое представление локали
 */
@Serializable
private data class LocaleData(val language: String, val country: String)
