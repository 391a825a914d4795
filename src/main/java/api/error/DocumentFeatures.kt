package api.error

import kotlinx.serialization.Serializable

/**
 * The features the server reports for an uploaded document. No caller reads its fields, so it
 * holds none; the keys the server sends are passed over when decoding.
 */
@Serializable
class DocumentFeatures
