package settings;

import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment;

/**
 * Members injector for SettingsFragment, implemented by the fragment component; HiltSettingsFragment calls it once on attach.
 */
public interface SettingsFragmentComponent {
    void inject(SettingsFragment instance);
}
