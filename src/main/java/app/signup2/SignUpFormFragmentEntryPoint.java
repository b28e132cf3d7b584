package app.signup2;

import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment;

/**
 * Members injector for SignUpFormFragment, implemented by the fragment component; SignUpFormFragmentBase calls it once on attach.
 */
public interface SignUpFormFragmentEntryPoint {
    void injectSignUpFormFragment(SignUpFormFragment instance);
}
