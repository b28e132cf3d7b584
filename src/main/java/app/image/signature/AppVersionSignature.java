/*
 * Keeps one Glide disk-cache key per package name, built from the installed version code, so image
 * cache keys change when the version code changes. obtain reads the static map first. On a miss it
 * builds an ObjectSignature through getPackageInfo and getVersionCode, then publishes it with
 * putIfAbsent.
 */
package app.image.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Caches a per-package signature built from the app's version code. */
public abstract class AppVersionSignature {
    private static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    private static String getVersionCode(PackageInfo packageInfo) {
        // If the package info could not be read, a random UUID is used instead, so the key matches
        // no earlier one; because obtain caches it, it stays fixed for the process.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        ConcurrentMap<String, Key> concurrentMap = signatureCache;
        Key result = concurrentMap.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both build a signature here; putIfAbsent keeps the first one stored,
            // and both callers return that one.
            Key alreadyPut = concurrentMap.putIfAbsent(packageName, result);
            return alreadyPut != null ? alreadyPut : result;
        }
        return result;
    }

    private static Key createSignature(Context context) {
        return new ObjectSignature(getVersionCode(getPackageInfo(context)));
    }
}
