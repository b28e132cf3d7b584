/*
 * Compares SDK_INT with 34 once, at class initialization, and caches the result.
 */
package os.version;

import android.os.Build;

public abstract class OsVersion {

    private static final boolean sdkIs34OrAbove = Build.VERSION.SDK_INT >= 34;

    public static final boolean isSdk34OrAbove() {
        return sdkIs34OrAbove;
    }
}
