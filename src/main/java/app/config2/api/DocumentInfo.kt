package app.config2.api

/** The MRZ data the chip's access key is made from; dates are YYMMDD. */
data class DocumentInfo(val documentNumber: String, val birthDate: String, val expiryDate: String)
