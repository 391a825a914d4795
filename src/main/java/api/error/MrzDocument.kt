package api.error

import kotlinx.serialization.Serializable

/**
 * The MRZ data an MRZ request carries. No caller reads its fields, so it holds none.
 */
@Serializable
class MrzDocument
