package app.signup2;

import lt.selnenex.spark.features.signup.presentation.must;

/**
 * Members injector for must, implemented by the fragment component; SignUpFragmentBase calls it once on attach.
 */
public interface SignUpFragmentEntryPoint {
    void injectSignUpFragment(must instance);
}
