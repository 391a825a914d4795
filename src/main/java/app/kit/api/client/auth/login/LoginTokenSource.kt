package app.kit.api.client.auth.login

/** A host token that the SDK's client sends as it is (a login token), with its app id. */
interface LoginTokenSource
