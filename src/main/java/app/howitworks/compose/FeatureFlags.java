/*
 * Reports a single flag that is always on: isEnabled returns true unconditionally.
 */
package app.howitworks.compose;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
