/*
 * Derives a per-device identifier by reading the Android ID from the secure settings, appending a
 * fixed salt, and hashing the result with SHA-256 into lowercase hex. Each entry point reaches its
 * work through dispatch, where the sum of selector and offset picks the step: getDeviceId goes to
 * the salting step, and the salting step then calls dispatch again to reach the hashing step. A
 * missing SHA-256 algorithm makes the result null, and any other failure propagates to the caller.
 */
package com.jallelor.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdentifier {

    // Opaque-predicate state: the parity of these counters steers the control flow.
    private static int cycleCounter = 1;
    private static int cycleSeed = 0;

    /**
     * Generate hashed identifier based on the device's Android ID.
     *
     * @return a String containing the hashed identifier, or null if SHA-256 is unavailable
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Selector and offset sum to 1, so dispatch runs getSaltedAndroidIdHash; the time-based
        // seed has no effect on the route.
        return (String) dispatch(new Object[]{context}, -893813856, 893813857, (int) System.currentTimeMillis());
    }

    private static Object getSaltedAndroidIdHash(Object[] params) {
        // params[0] must be a Context. If the setting is null, string concatenation produces the
        // text "null" followed by the salt, which is still hashed.
        String androidId = Settings.Secure.getString(((Context) params[0]).getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            String saltedAndroidId = androidId + "Vantaro";
            // Selector and offset sum to 0, which routes to sha256Hex, the same call hashString
            // makes.
            saltedAndroidId = (String) dispatch(new Object[]{saltedAndroidId}, 1152256730, -1152256730, (int) System.currentTimeMillis());
            cycleSeed = (cycleCounter + 9) % 128;
            return saltedAndroidId;
        } catch (Exception e) {
            // The hashing step rethrows NoSuchAlgorithmException without declaring it.
            if (!(e instanceof NoSuchAlgorithmException)) {
                // Only a missing SHA-256 algorithm is logged and turned into a null result; any
                // other exception reaches the caller unchanged.
                throw e;
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the bytes of params[0] in the platform default charset and builds two lowercase hex
     * characters per digest byte, so a 32-byte digest becomes 64 characters.
     */
    private static Object sha256Hex(Object[] params) {
        try {
            int idx = 0;
            String str = (String) params[0];
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            int length = messageDigest.length;
            int seed = cycleSeed;
            int common = seed & 39;
            int either = seed ^ 39 | common;
            cycleCounter = ((common ^ either) + ((either & common) << 1)) % 128;
            while (idx < length) {
                cycleCounter = (cycleSeed + 11) % 128;
                // Masking with 0xFF turns the signed byte into the range 0..255, so toHexString
                // gives one or two digits. For example, byte -1 becomes 255, which is "ff".
                String hex = Integer.toHexString(messageDigest[idx] & 0xFF);
                cycleSeed = (cycleCounter + 5) % 128;
                // Pads single-digit values on the left so every byte takes two characters. For
                // example, 0x0a gives "a", which becomes "0a".
                for (; hex.length() < 2; hex = "0".concat(hex)) {
                    int counter = cycleCounter;
                    int shared = counter & 113;
                    int next = ((counter ^ 113 | shared) << 1) - ((counter | 113) & ~shared);
                    cycleSeed = next % 128;
                    if (next % 2 != 0) {
                        "0".concat(hex);
                        throw null;
                    }
                }
                hexString.append(hex);
                // This equals idx + 1. For idx 4 it is 5 + 0, and for idx 5 it is 5 + 1.
                idx = (idx | 1) + (idx & 1);
                cycleCounter = (cycleSeed + 45) % 128;
            }
            String result = hexString.toString();
            int lastCounter = cycleCounter;
            cycleSeed = ((lastCounter & ~101 | ~lastCounter & 101) - ~-(-((lastCounter & 101) << 1)) - 1) % 128;
            return result;
        } catch (Throwable th) {
            // Lets NoSuchAlgorithmException leave this Object-returning method unchecked.
            // getSaltedAndroidIdHash then picks it out by type.
            throw sneakyThrow(th);
        }
    }

    // Routes a call to one of the private implementations.
    public static Object dispatch(Object[] args, int selector, int offset, int seed) {
        // The expression reduces to selector + offset for any seed. A sum of exactly 1 selects
        // getSaltedAndroidIdHash, and every other sum selects sha256Hex. For example, getDeviceId
        // passes -893813856 and 893813857, which sum to 1.
        int notSelector = ~selector;
        int either = offset | seed;
        return selector * -464 + offset * -929 + (~either | notSelector) * -465
                + (offset | ~(seed | notSelector)) * 930 + (notSelector | either) * 465 != 1 ? sha256Hex(args)
                : getSaltedAndroidIdHash(args);
    }

    /**
     * Hashes the given string directly, with no Android ID and no salt. Its selector and offset
     * sum to 0.
     */
    private static String hashString(String in) {
        return (String) dispatch(new Object[] {in}, 1152256730, -1152256730, (int) System.currentTimeMillis());
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type only lets call sites write
        // throw sneakyThrow(th).
        throw (T) thrown;
    }
}
