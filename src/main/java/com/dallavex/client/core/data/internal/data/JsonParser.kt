package com.dallavex.client.core.data.internal.data

import api.error.ErrorResponse
import app.sdk.workflow.WorkflowLauncher
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Maps a workflow call's failure to the launcher's exception: an HTTP error carries the message of
 * the server's error body (read with [json]), any other failure its own message.
 */
class JsonParser(private val json: Json) {

    fun map(throwable: Throwable): WorkflowLauncher.LauncherException {
        val body = (throwable as? HttpException)?.response()?.errorBody()?.string()
        val message = body?.let { runCatching { json.decodeFromString(ErrorResponse.serializer(), it).message }.getOrNull() }
        return WorkflowLauncher.LauncherException.CausedError(message ?: throwable.message.orEmpty(), throwable)
    }
}
