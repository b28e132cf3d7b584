/*
 * Reports the flag as on: isEnabled returns true on every call.
 */
package app.obtetia.state;

public abstract class FlagDefaults {
    public static final boolean isEnabled() {
        return true;
    }
}
