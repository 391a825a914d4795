package app.config2.shared.mapper

import java.util.Date

/** A file the server holds, known by its uuid and when it was inserted. */
class UploadedFile(val uuid: String, val insertedAt: Date)
