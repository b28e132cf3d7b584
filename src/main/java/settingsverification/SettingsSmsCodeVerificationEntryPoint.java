package settingsverification;

import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment;

/**
 * Members injector for SettingsSmsCodeVerificationFragment, implemented by the fragment component; SettingsSmsCodeVerificationFragmentBase calls it once on attach.
 */
public interface SettingsSmsCodeVerificationEntryPoint {
    void injectSettingsSmsCodeVerificationFragment(SettingsSmsCodeVerificationFragment instance);
}
