package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zDpHC3.uAc0G0.quifT1

import app.core.feature.sync.data.remote.network.api.data.model.record.dto.RecordEnvelope
import java.util.Date

import kotlinx.serialization.Serializable

/**
 * Only mediaResponse is serialized; both getters read through to it on every access.
 */
@Serializable
class EnvelopeRecord(
    private val mediaResponse: RecordEnvelope,
) {
    val insertedAt: Date
        get() = mediaResponse.dataResponse.insertedAt

    val uuid: String
        get() = mediaResponse.uuid
}
