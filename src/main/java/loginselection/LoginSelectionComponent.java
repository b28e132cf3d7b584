package loginselection;

import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment;

/**
 * Members injector for LoginSelectionFragment, implemented by the fragment component; Hilt_LoginSelectionFragment calls it once on attach.
 */
public interface LoginSelectionComponent {
    void injectLoginSelectionFragment(LoginSelectionFragment instance);
}
