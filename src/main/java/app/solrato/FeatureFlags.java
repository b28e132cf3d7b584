/*
 * Feature switch whose isEnabled check reports true unconditionally, for every caller.
 */
package app.solrato;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
