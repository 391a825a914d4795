/*
 * Converts Date values to and from one string with a single shared SimpleDateFormat whose pattern
 * is decoded by StringDecoder when the object is initialised. Reading and writing both lock that
 * formatter, because SimpleDateFormat is not thread-safe.
 */
package app.serial.codec

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import runtime.strings.StringDecoder

/**
 * Сериализатор даты
 */
object DateSerializer : KSerializer<Date>
{
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(

            /**
             * Имя хранения
             */
            StringDecoder.decode("RfG5"),

            /**
             * Тип данных
             */
            PrimitiveKind.STRING
        )

    /**
     * Locale.ENGLISH keeps any locale-dependent text in the stored form the same whatever the
     * device's default locale is.
     */
    private val formatter: SimpleDateFormat =
        SimpleDateFormat(

            /**
             * Формат хранения
             */
            StringDecoder.decode("RfGR"),

            /**
             * Локаль - English
             */
            Locale.ENGLISH
        )

    override fun deserialize(decoder: Decoder): Date
    {
        val data = decoder.decodeString()
        // With a ParsePosition, parse returns null instead of throwing when no date can be read at
        // the start. The !! turns that into a NullPointerException, and any text after a valid
        // date is ignored.
        return synchronized(formatter) { formatter.parse(data, ParsePosition(0)) }!!
    }

    override fun serialize(encoder: Encoder, value: Date)
    {
        val statDate = synchronized(formatter) { formatter.format(value) }!!
        encoder.encodeString(statDate)
    }
}
