package myaccount;

import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment;

/**
 * Members injector for MyAccountFragment, implemented by the fragment component; HiltMyAccountFragment calls it once on attach.
 */
public interface MyAccountFragmentComponent {
    void inject(MyAccountFragment instance);
}
