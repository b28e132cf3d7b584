/*
 * isEnabled is hard-wired to return true, so every check passes.
 */
package app.trips;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
