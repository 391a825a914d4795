package app.config2.api

/** Receives a chip read's progress (0..100), its steps and its result. */
interface ReadDelegate {
    fun documentLost()
    fun readFailed(error: Throwable)
    fun readProgress(progress: Int)
    fun readFinished(data: DocumentData)
    fun accessControlStarted(accessControl: AccessControl)
    fun accessControlFinished(accessControl: AccessControl)
    fun accessControlFailed(accessControl: AccessControl, error: Throwable)
    fun verificationStarted(type: VerificationType)
    fun verificationFinished(type: VerificationType, result: Boolean, error: Throwable?)
}
