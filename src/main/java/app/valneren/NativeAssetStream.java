/*
 * Wraps a natively opened asset as a seekable InputStream. The native bridge hands back a handle
 * on open, and reads, seeks and close pass it back, while length, position and mark are kept in
 * Java. After close, or a failed open, the handle is null and every method but close and
 * markSupported throws IllegalStateException.
 */
package app.valneren;

import java.io.InputStream;
import java.util.Objects;

import app.core.NativeBridge;
import runtime.strings.StringDecoder;

public final class NativeAssetStream extends InputStream {
    private int mLength = 0;
    private int mMarkPos = 0;
    private int mCurPos = 0;

    /**
     * Handle from openAsset; null means the open failed or close ran.
     */
    private byte[] mNativeParams;

    public NativeAssetStream(String fn) {
        mNativeParams = NativeBridge.openAsset(fn);
        if (mNativeParams == null) { return; }
        mLength = NativeBridge.getLength(mNativeParams);
    }

    private void checkOpen() {
        if (mNativeParams == null) {
            throw new IllegalStateException(StringDecoder.decode("RCB5"));
        }
    }

    @Override
    public final int available() {
        checkOpen();
        return mLength - mCurPos;
    }

    @Override
    public final void close() {
        if (mNativeParams == null) { return; }
        NativeBridge.closeAsset(mNativeParams);
        mNativeParams = null;
    }

    @Override
    protected void finalize() {
        close();
    }

    @Override
    public final void mark(int limit) {
        checkOpen();
        // The read limit is ignored.
        mMarkPos = mCurPos;
    }

    @Override
    public final boolean markSupported() {
        return true;
    }

    @Override
    public final int read() {
        checkOpen();
        byte[] buf = new byte[1];
        if (read(buf, 0, 1) == -1) {
            return -1;
        }
        // Masking maps byte 0xFF to 255 rather than -1, which would signal end of stream.
        return buf[0] & 0xFF;
    }

    @Override
    public final int read(byte[] b) {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        checkOpen();
        Objects.requireNonNull(b, StringDecoder.decode("RCBR"));
        // Reads are clamped to the remaining bytes; a zero-length request returns 0 and end of
        // data returns -1.
        if (len == 0) { return 0; }
        // For example, with length 10 and position 8, a request for 5 becomes 2; at position 10 it
        // becomes 0 and returns -1.
        if (mCurPos + len > mLength) {
            len = mLength - mCurPos;
        }
        if (len <= 0) { return -1; }
        int r = NativeBridge.readAsset(mNativeParams, mCurPos, b, off, len);
        mCurPos += r;
        return r;
    }

    @Override
    public final void reset() {
        checkOpen();
        // A failed native seek leaves the position unchanged.
        if (NativeBridge.seekAsset(mNativeParams, mMarkPos) == -1) { return; }
        mCurPos = mMarkPos;
    }

    @Override
    public final long skip(long n) {
        checkOpen();
        // Skips stop at the end: length 10, position 7, n 5 returns 3. The position moves before
        // the native seek, so a failed seek returns -1 with it already moved.
        if (mCurPos + n > mLength) {
            n = mLength - mCurPos;
            mCurPos = mLength;
        }
        else {
            mCurPos += n;
        }
        if (NativeBridge.seekAsset(mNativeParams, mCurPos) == -1) { return -1; }
        return n;
    }
}
