package billinghistoryinjection;

import lt.selnenex.spark.features.membership.billinghistory.billinglist.MembershipBillingHistoryFragment;

/**
 * Members injector for MembershipBillingHistoryFragment, implemented by the fragment component; MembershipBillingHistoryFragmentBase calls it once on attach.
 */
public interface MembershipBillingHistoryFragment_GeneratedInjector {
    void injectMembershipBillingHistoryFragment(MembershipBillingHistoryFragment instance);
}
