package app.vendor.mobile.sdk.capture.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/** A screen's instruction video: it plays by itself once its video is set. */
class AutoPlayVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {

    /** While loading the view is kept out of sight. */
    fun setLoading(loading: Boolean) {
        visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    /** Plays the video at [url]; with none, nothing plays. */
    fun setVideoUrl(url: String?) {
        url?.let {
            setVideoPath(it)
            start()
        }
    }
}

/** Instruction videos loop without sound, and one that can't be played is left blank rather than reported. */
fun AutoPlayVideoView.configureVideoView() {
    setOnPreparedListener { player ->
        player.isLooping = true
        player.setVolume(0f, 0f)
    }
    setOnErrorListener { _, _, _ -> true }
}
