/*
 * Serializable record pairing a uuid string with a nested DataResponse object.
 */
package app.core.feature.sync.data.remote.network.api.data.model.record.dto

import kotlinx.serialization.Serializable

@Serializable
class RecordEnvelope(
    val uuid: String,
    val dataResponse: DataResponse,
)
