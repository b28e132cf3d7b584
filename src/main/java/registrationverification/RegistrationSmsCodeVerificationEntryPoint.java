package registrationverification;

import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment;

/**
 * Members injector for RegistrationSmsCodeVerificationFragment, implemented by the fragment component; RegistrationSmsCodeVerificationFragmentBase calls it once on attach.
 */
public interface RegistrationSmsCodeVerificationEntryPoint {
    void injectRegistrationSmsCodeVerificationFragment(RegistrationSmsCodeVerificationFragment instance);
}
