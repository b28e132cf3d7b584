/*
 * Reports the flag as on: isIxreBexEnabled returns true on every call.
 */
package sysalia;

public abstract class IxreBexFlagDefaults {
    public static final boolean isIxreBexEnabled() {
        return true;
    }
}
