package security.account;

import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment;

/**
 * Members injector for AccountSecurityFragment, implemented by the fragment component; HiltAccountSecurityFragment calls it once on attach.
 */
public interface AccountSecurityFragmentComponent {
    void inject(AccountSecurityFragment instance);
}
