package app.errors

import app.capture.mapper.ErrorMessageMapper
import app.core.model.ErrorMessage
import javax.inject.Inject

/** A throwable's message, or its class name when it has none. */
class ThrowableErrorMapper @Inject constructor() : ErrorMessageMapper<Throwable, ErrorMessage> {
    override fun map(from: Throwable): ErrorMessage = ErrorMessage(from.message ?: from.javaClass.name)
}
