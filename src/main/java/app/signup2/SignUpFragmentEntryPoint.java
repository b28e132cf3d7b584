package app.signup2;

import lt.selnenex.spark.features.signup.presentation.SignUpFragment;

/**
 * Members injector for SignUpFragment, implemented by the fragment component; SignUpFragmentBase calls it once on attach.
 */
public interface SignUpFragmentEntryPoint {
    void injectSignUpFragment(SignUpFragment instance);
}
