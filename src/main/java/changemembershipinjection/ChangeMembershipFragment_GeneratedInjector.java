package changemembershipinjection;

import lt.selnenex.spark.features.membership.changemembership.ChangeMembershipFragment;

/**
 * Members injector for ChangeMembershipFragment, implemented by the fragment component; ChangeMembershipFragmentBase calls it once on attach.
 */
public interface ChangeMembershipFragment_GeneratedInjector {
    void injectChangeMembershipFragment(ChangeMembershipFragment instance);
}
