/*
 * Supplies one fixed default: isEnabled always returns true and takes no inputs.
 */
package app.notifications;

public abstract class NotificationSettingsDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
