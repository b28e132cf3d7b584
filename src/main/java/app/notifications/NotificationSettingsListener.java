/*
 * Contract through which an implementer injects into a given NotificationSettingsFragment
 * instance.
 */
package app.notifications;

import lt.selnenex.spark.features.notificationsettings.presentation.general.NotificationSettingsFragment;

public interface NotificationSettingsListener {
    void injectNotificationSettingsFragment(NotificationSettingsFragment fragment);
}
