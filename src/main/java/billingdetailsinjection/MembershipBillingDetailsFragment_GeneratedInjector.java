package billingdetailsinjection;

import lt.selnenex.spark.features.membership.billinghistory.billingdetails.MembershipBillingDetailsFragment;

/**
 * Members injector for MembershipBillingDetailsFragment, implemented by the fragment component; MembershipBillingDetailsFragmentBase calls it once on attach.
 */
public interface MembershipBillingDetailsFragment_GeneratedInjector {
    void injectMembershipBillingDetailsFragment(MembershipBillingDetailsFragment instance);
}
