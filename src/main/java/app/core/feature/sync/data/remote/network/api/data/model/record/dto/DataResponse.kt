/*
 * Serializable model holding one insertedAt timestamp, which DateSerializer converts to and from
 * java.util.Date.
 */
package app.core.feature.sync.data.remote.network.api.data.model.record.dto

import app.serial.codec.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
class DataResponse(
    @Serializable(with = DateSerializer::class)
    val insertedAt: Date,
)
