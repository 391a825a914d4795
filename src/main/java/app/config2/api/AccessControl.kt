package app.config2.api

/** How the chip is opened: Basic Access Control or PACE. */
enum class AccessControl { BAC, PACE }
