package membershippaymentdi;

import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment;

/**
 * Members injector for MembershipPaymentBottomSheetFragment, implemented by the fragment component; MembershipPaymentHiltBottomSheet calls it once on attach.
 */
public interface MembershipPaymentFragmentInjector {
    void inject(MembershipPaymentBottomSheetFragment instance);
}
