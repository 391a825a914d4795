package app.config2.api

/** The chip checks a read runs after its data groups. */
enum class VerificationType { CHIP_AUTHENTICATION, ACTIVE_AUTHENTICATION }
