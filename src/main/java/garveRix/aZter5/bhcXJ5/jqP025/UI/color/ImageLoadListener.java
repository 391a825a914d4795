/*
 * Glide request listener that writes a debug log line for each failed or completed drawable load,
 * tagging the message with the image URL and logo value given at construction. Neither callback
 * changes how the load proceeds.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.color;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import runtime.strings.StringDecoder;

import app.privacy.sdk.core.internal.logging.Logger2;

/**
 * Logs the outcome of image loads done with Glide
 * */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final String logo;
    public final String url;

    public ImageLoadListener(final String url, final String logo) {
        this.url = url;
        this.logo = logo;
    }


    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull final Target<Drawable> target, final boolean isFirstResource) {
        final String errMsg = StringDecoder.decode("5h6") + url + StringDecoder.decode("5hS") + logo;
        Logger2.log(StringDecoder.decode("5hP"), Log.DEBUG, errMsg);
        // Returning false leaves failure handling to Glide, so the target still gets its own
        // failure callback.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Drawable resource, @Nullable Object model, final Target<Drawable> target, @Nullable DataSource dataSource, final boolean isFirstResource) {
        final String successMsg = StringDecoder.decode("5h54") + url + StringDecoder.decode("5h55") + logo;
        Logger2.log(StringDecoder.decode("5h5R"), Log.DEBUG, successMsg);
        // Returning false lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
