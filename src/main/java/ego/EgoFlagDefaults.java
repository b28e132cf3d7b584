/*
 * Reports the flag as on: isEgoEnabled returns true on every call.
 */
package ego;

public abstract class EgoFlagDefaults {
    public static final boolean isEgoEnabled() {
        return true;
    }
}
