package app.settings.state;

import lt.selnenex.spark.features.notificationsettings.presentation.detail.DetailSettingsFragment;

/**
 * Members injector for DetailSettingsFragment, implemented by the fragment component; NotificationDetailBaseFragment calls it once on attach.
 */
public interface NotificationDetailFragmentComponent {
    void injectDetailSettingsFragment(DetailSettingsFragment instance);
}
