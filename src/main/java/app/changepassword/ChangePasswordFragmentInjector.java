package app.changepassword;

import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment;

/**
 * Members injector for ChangePasswordFragment, implemented by the fragment component; ChangePasswordFragmentBase calls it once on attach.
 */
public interface ChangePasswordFragmentInjector {
    void injectChangePasswordFragment(ChangePasswordFragment instance);
}
