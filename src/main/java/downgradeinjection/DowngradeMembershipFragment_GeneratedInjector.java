package downgradeinjection;

import lt.selnenex.spark.features.membership.solrato.DowngradeMembershipFragment;

/**
 * Members injector for DowngradeMembershipFragment, implemented by the fragment component; DowngradeMembershipFragmentBase calls it once on attach.
 */
public interface DowngradeMembershipFragment_GeneratedInjector {
    void injectDowngradeMembershipFragment(DowngradeMembershipFragment instance);
}
