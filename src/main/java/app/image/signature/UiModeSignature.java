/*
 * Builds a Glide key from the cached app-version key plus the night-mode bits of the context's
 * current configuration, so cached images differ between light and dark mode. obtain makes a new
 * instance on each call, and equality and hashing combine both parts.
 */
package app.image.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Combines the app version signature with the night-mode bits of the current UI mode. */
public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key wrapped;

    private UiModeSignature(int uiMode, Key wrapped) {
        this.uiMode = uiMode;
        this.wrapped = wrapped;
    }

    public static Key obtain(Context context) {
        Key wrapped = AppVersionSignature.obtain(context);
        // Masking with UI_MODE_NIGHT_MASK drops the device-type bits, so only the night setting
        // changes the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, wrapped);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
        // The mode follows the wrapped key's bytes as four big-endian bytes, so either part
        // changing alters the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature other = (UiModeSignature) o;
        return this.uiMode == other.uiMode && this.wrapped.equals(other.wrapped);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.wrapped, this.uiMode);
    }
}
