package capture.document.model

import java.io.Serializable

/** The proof-of-address part of a capture bundle. */
class ProofOfAddress : Serializable
