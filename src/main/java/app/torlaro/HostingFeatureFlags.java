/*
 * Static feature switch for hosting; isEnabled returns true on every call.
 */
package app.torlaro;

public abstract class HostingFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
