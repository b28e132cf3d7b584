package app.image.signature;

import M3.e_2;

import android.content.Context;

import h4.l_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Combines the app version signature with the night-mode bits of the current UI mode. */
public final class UiModeSignature implements e_2 {
    private final int uiMode;
    private final e_2 wrapped;

    private UiModeSignature(int uiMode, e_2 wrapped) {
        this.uiMode = uiMode;
        this.wrapped = wrapped;
    }

    public static e_2 obtain(Context context) {
        e_2 wrapped = AppVersionSignature.obtain(context);
        // 48 is 0x30, the UI_MODE_NIGHT_MASK, so only the night-mode bits survive; night yes
        // leaves 0x20.
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeSignature(uiMode, wrapped);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        this.wrapped.b(messageDigest);
        // The int is written as four big-endian bytes after the wrapped digest, so 0x20 adds 00 00
        // 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    /**
     * Equal only when both the night bits and the wrapped signature match.
     */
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
        return l_2.o(this.wrapped, this.uiMode);
    }
}
