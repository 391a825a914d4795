/*
 * A callback that receives a capture outcome, which may be null.
 */
package app.config2.api

interface MediaCaptureListener {
    fun onMediaCaptured(result: CaptureResult?)
}
