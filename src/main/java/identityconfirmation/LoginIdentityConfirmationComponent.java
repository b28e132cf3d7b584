package identityconfirmation;

import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationFragment;

/**
 * Members injector for LoginIdentityConfirmationFragment, implemented by the fragment component; Hilt_LoginIdentityConfirmationFragment calls it once on attach.
 */
public interface LoginIdentityConfirmationComponent {
    void injectLoginIdentityConfirmationFragment(LoginIdentityConfirmationFragment instance);
}
