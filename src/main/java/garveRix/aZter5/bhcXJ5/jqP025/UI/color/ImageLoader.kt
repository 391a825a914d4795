/*
 * Loads images into ImageViews with Glide and draws QR codes into them. loadImage tries the
 * primary URL with an ImageLoadListener2 that falls back to the logo URL on failure, and goes
 * straight to the logo URL when the primary one is null or empty. loadImageWithTimeout is the
 * single-URL path used for that fallback. Timeouts are given to Glide's RequestOptions.timeout in
 * milliseconds. setImageTint recolours the drawable a view already shows, and load renders a QR
 * code pixel by pixel into a bitmap.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import runtime.strings.StringDecoder
import app.privacy.sdk.core.internal.logging.Logger2

object ImageLoader {

    /**
     * 画像を読み込む。画像URLが未設定の場合は代替画像を読み込む.
     */
    @JvmStatic
    fun loadImage(
        timeoutSeconds: Int,
        loadTimeoutThresholdMillis: Int,
        logoImageView: ImageView,
        imageUrl: String?,
        logoUrl: String?,
        adImageLabel: String
    ) {
        // The listener is created even when imageUrl is empty, but it is attached only on the
        // Glide branch below.
        val listener = ImageLoadListener2(
            timeoutSeconds, loadTimeoutThresholdMillis, logoImageView, adImageLabel, imageUrl, logoUrl
        )
        if (!imageUrl.isNullOrEmpty()) {
            // fitCenter scales the image to fit inside the view and keeps its aspect ratio.
            Glide.with(logoImageView)
                .load(imageUrl)
                .fitCenter()
                .apply(RequestOptions()
                    .timeout(
                        loadTimeoutThresholdMillis
                    )
                )
                .listener(listener)
                .into(logoImageView)
        } else {
            // 画像URLが未設定の場合は代替画像に切り替える
            loadImageWithTimeout(logoImageView, logoUrl, loadTimeoutThresholdMillis, adImageLabel)
        }
    }

    /**
     * ImageViewにColor色調整を適用する
     */
    @JvmStatic
    fun setImageTint(imageView: ImageView, tintColor: String?) {
        if (!tintColor.isNullOrEmpty()) {
            val color = Color.parseColor(tintColor)
            // This tints the drawable the view already holds, so it must run after an image has
            // been set; a null or empty colour string leaves that drawable as it is.
            imageView.drawable.setTint(color)
        }
    }

    /**
     * タイムアウト付きで画像を読み込む
     */
    @JvmStatic
    fun loadImageWithTimeout(
        logoImageView: ImageView,
        imageUrl: String?,
        timeoutMillis: Int,
        adImageLabel: String
    ) {
        val listener = ImageLoadListener(adImageLabel, imageUrl)
        // Exceptions thrown while the request is built or started, such as Glide.with on a view
        // whose activity is destroyed, are logged and not rethrown. Load failures that happen
        // later go to the listener, not to this catch.
        try {
            Glide.with(logoImageView)
                .load(imageUrl)
                .fitCenter()
                .apply(RequestOptions()
                    .timeout(
                        timeoutMillis
                    )
                )
                .listener(listener)
                .into(logoImageView)
        } catch (e: Exception) {
            Logger2.log(
                StringDecoder.decode("5h5M"),
                3,
                "${StringDecoder.decode("5h5v")}$adImageLabel${StringDecoder.decode("5h5F")}$e"
            )
        }
    }

    /**
     * Shows a QR code of the address (the TV screens' privacy-notice and banner codes) in the given
     * background and foreground colours; a colour that does not parse falls back to white / black.
     * The last argument (false at every call) says nothing the callers show, so it is not read.
     */
    @JvmStatic
    fun load(url: String, activity: Activity?, backgroundColor: String?, foregroundColor: String?, imageView: ImageView, flag: Boolean) {
        val size = 400
        // The encoder returns a 400 by 400 bit matrix, with the code scaled to fill it and its
        // quiet zone added around it.
        val bits = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size)
        // runCatching also covers a null or malformed colour string, so either one gives the
        // default colour instead of an exception.
        val bg = runCatching { Color.parseColor(backgroundColor) }.getOrDefault(Color.WHITE)
        val fg = runCatching { Color.parseColor(foregroundColor) }.getOrDefault(Color.BLACK)
        // Index it maps to column it % size and row it / size; for example index 401 is x = 1, y =
        // 1. This fills the pixels row by row, the order Bitmap.createBitmap expects.
        val pixels = IntArray(size * size) { if (bits.get(it % size, it / size)) fg else bg }
        imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
    }
}
