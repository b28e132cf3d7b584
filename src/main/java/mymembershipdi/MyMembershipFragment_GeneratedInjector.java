package mymembershipdi;

import lt.selnenex.spark.features.membership.mymembership.MyMembershipFragment;

/**
 * Members injector for MyMembershipFragment, implemented by the fragment component; MyMembershipHiltFragment calls it once on attach.
 */
public interface MyMembershipFragment_GeneratedInjector {
    void injectMyMembershipFragment(MyMembershipFragment instance);
}
