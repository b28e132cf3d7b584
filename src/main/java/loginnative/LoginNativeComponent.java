package loginnative;

import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment;

/**
 * Members injector for LoginNativeFragment, implemented by the fragment component; Hilt_LoginNativeFragment calls it once on attach.
 */
public interface LoginNativeComponent {
    void injectLoginNativeFragment(LoginNativeFragment instance);
}
