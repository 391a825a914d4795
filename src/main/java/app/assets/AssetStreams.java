/*
 * Routes resource and URL stream opens through the encrypted asset list. A name ending in a listed
 * asset is opened from the application's AssetManager, or through NativeAssetStream when no
 * application context is set. Otherwise, or when that open yields null, the class, class loader or
 * connection stream is used instead.
 */
package app.assets;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import app.core.AppContextHolder;
import app.valneren.NativeAssetStream;
import runtime.strings.StringDecoder;

public class AssetStreams {
    public static InputStream getInputStream(URLConnection uc) throws IOException {
        URL url = uc.getURL();
        if (url == null) { return uc.getInputStream(); }
        String fn = url.getFile();
        if (fn == null) { return uc.getInputStream(); }
        // Only the part of the path after the first match of the decoded marker is looked up; with
        // no match, the connection's own stream is returned.
        int pos = fn.indexOf(StringDecoder.decode("RCi5"));
        if (pos == -1) {
            return uc.getInputStream();
        }
        InputStream is = loadFromAssets(fn.substring(pos + 1));
        if (is != null) {
            return is;
        }
        return uc.getInputStream();
    }

    public static InputStream openStream(URL url) throws IOException {
        if (url == null) {
            throw new NullPointerException(StringDecoder.decode("RCiR"));
        }
        return getInputStream(url.openConnection());
    }

    public static InputStream loadResource(Class<?> clz, String fn) {
        InputStream is = loadFromAssets(fn);
        if (is != null) {
            return is;
        }
        // Used when the name matches no listed asset or when opening the matched asset returned
        // null.
        return clz.getResourceAsStream(fn);
    }

    public static InputStream loadResource(ClassLoader clz, String fn) {
        InputStream is = loadFromAssets(fn);
        if (is != null) {
            return is;
        }
        return clz.getResourceAsStream(fn);
    }

    // Opens a listed encrypted asset; without an application context it is read through the native stream.
    private static InputStream loadFromAssets(String fn) {
        List<String> assets = AssetIndex.getAssetList();
        if (assets == null) { return null; }
        for (String asset : assets) {
            // Matching is by suffix, and the first listed match ends the search even if opening it
            // fails.
            if (fn.endsWith(asset)) {
                if (AppContextHolder.get() == null) {
                    return new NativeAssetStream(fn);
                }
                AssetManager am = AppContextHolder.get().getAssets();
                InputStream is = null;
                try {
                    // AssetManager.open takes names relative to the assets folder, so the path is
                    // cut after the first "assets/" in any case; for example "/x/assets/a.bin"
                    // gives pos 3 and opens "a.bin".
                    int pos = fn.toLowerCase().indexOf("assets/");
                    is = am.open(pos == -1 ? fn : fn.substring(pos + 7));
                } catch (Exception e) {
                }
                // Null when the open threw, so callers fall back to their default lookup.
                return is;
            }
        }
        return null;
    }
}
