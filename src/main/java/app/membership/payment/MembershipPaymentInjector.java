/*
 * Contract for supplying dependencies to a MembershipPaymentBottomSheetFragment through its single
 * inject method.
 */
package app.membership.payment;

import lt.selnenex.spark.features.membership.payment.MembershipPaymentBottomSheetFragment;

public interface MembershipPaymentInjector {

    void inject(MembershipPaymentBottomSheetFragment fragment);
}
