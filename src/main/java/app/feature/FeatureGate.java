/*
 * Feature check that reports enabled on every call, with no condition.
 */
package app.feature;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
