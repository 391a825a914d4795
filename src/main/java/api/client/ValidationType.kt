package api.client

/** The server-side checks an uploaded document side can be asked for; id is the name the request sends. */
enum class ValidationType(val id: String) {
    GLARE("glare"),
    CUTOFF("cutoff"),
    BLUR("blur"),
    DOCUMENT("document"),
}
