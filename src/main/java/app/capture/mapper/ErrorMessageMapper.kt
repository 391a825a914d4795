package app.capture.mapper

/** Turns a [F] into the [T] shown for it. */
fun interface ErrorMessageMapper<F, T> {
    fun map(from: F): T
}
