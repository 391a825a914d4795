package api.error

import kotlinx.serialization.Serializable

/**
 * One property of a supported document record. No caller reads its fields, so it holds none;
 * the keys the server sends are passed over when decoding.
 */
@Serializable
class DocumentProperty
