package api.client

/** Whether a failed server-side check rejects the upload or only warns; id is the name the request sends. */
enum class ValidationLevel(val id: String) {
    WARNING("warning"),
    ERROR("error"),
}
