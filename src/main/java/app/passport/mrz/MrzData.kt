package app.passport.mrz

/** The machine-readable zone a document detector found on a document. */
class MrzData
