/*
 * Glide listener for the primary image request made by ImageLoader.loadImage. Both outcomes are
 * logged with the label and the URL. On failure, a second load of the fallback URL is scheduled on
 * the main thread, unless that URL equals the one that just failed. Both callbacks return false,
 * so Glide still updates the target itself, for example by showing the loaded drawable or its
 * error handling.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import runtime.util.ObjectEquality
import runtime.strings.StringDecoder
import app.privacy.sdk.core.internal.logging.Logger2

/**
 * 画像の読み込み結果をログに出力し、読み込み失敗時は代替画像を読み込むリスナー.
 */
class ImageLoadListener2(
    val timeoutSeconds: Int,
    val loadTimeoutThresholdMillis: Int,
    val logoImageView: ImageView,
    val adImageLabel: String,
    val imageUrl: String?,
    val logoUrl: String?
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Logger2.log(
            StringDecoder.decode("5h7"),
            3,
            "${StringDecoder.decode("5hz")}$adImageLabel${StringDecoder.decode("5hT")}$imageUrl"
        )
        // 読み込んだURLが代替URLと異なる場合は、メインスレッドで代替画像を読み込む.
        if (!ObjectEquality.areEqual(imageUrl, logoUrl)) {
            // Posting to the main looper defers the retry until this callback has returned and
            // runs it on the UI thread that owns the ImageView.
            Handler(Looper.getMainLooper()).post { retryLoad(logoImageView, logoUrl, timeoutSeconds, loadTimeoutThresholdMillis, adImageLabel) }
        }

        // falseを返し、Glideの既定の処理に任せる.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Logger2.log(
            StringDecoder.decode("5hs"),
            3,
            "${StringDecoder.decode("5hi")}$adImageLabel${StringDecoder.decode("5hB")}$imageUrl"
        )
        // falseを返し、Glideの既定の処理に任せる.
        return false
    }

    companion object {

        /**
         * 代替画像を読み込む.
         */
        @JvmStatic
        fun retryLoad(
            logoImageView: ImageView,
            imageUrl: String?,
            timeoutSeconds: Int,
            timeoutMillis: Int,
            adImageLabel: String
        ) {
            // Only the millisecond timeout is passed on. The fallback request goes through
            // loadImageWithTimeout, which catches and logs exceptions thrown while the request is
            // being started.
            ImageLoader.loadImageWithTimeout(logoImageView, imageUrl, timeoutMillis, adImageLabel)
        }
    }
}
