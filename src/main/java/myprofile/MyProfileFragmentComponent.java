package myprofile;

import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment;

/**
 * Members injector for MyProfileFragment, implemented by the fragment component; HiltMyProfileFragment calls it once on attach.
 */
public interface MyProfileFragmentComponent {
    void inject(MyProfileFragment instance);
}
