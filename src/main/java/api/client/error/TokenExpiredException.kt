package api.client.error

/** The server refused the request because the SDK token has expired. */
class TokenExpiredException : Exception()
