package app.externallink

import android.util.Base64
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import runtime.strings.StringDecoder
import java.io.IOException
import kotlin.coroutines.resume

internal class ExternalLinkCallback(
        private val continuation: CancellableContinuation<Result<ExternalLinkResult>>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // The caught exception is replaced, so its message and cause are not passed on.
        continuation.resume(Result.failure(IOException(StringDecoder.decode("Rfae"))))
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing header gets a fallback value, so the check below never sees null.
        val headerValue = response.header(StringDecoder.decode("RfaQ")) ?: StringDecoder.decode("Rfa9")

        // A matching header wraps the Base64 encoded body into JavaScript code; any other response is passed on as is
        val result = when {
            // A null body becomes a failure instead of an empty script.
            headerValue.contains(StringDecoder.decode("Rfa3")) -> response.body?.bytes()?.let {
                // NO_WRAP keeps line breaks out of the encoded body before it goes into the
                // script.
                val encodedBody = Base64.encodeToString(it, Base64.NO_WRAP)
                val jsExternalLink = JsExternalLink(jsCode = StringDecoder.decode("Rfaq") + encodedBody + StringDecoder.decode("RfaX"))
                Result.success(value = jsExternalLink)
            } ?: Result.failure(IOException(StringDecoder.decode("Rfar")))
            else -> Result.success(ResultLoaded)
        }

        continuation.resume(result)
    }
}
