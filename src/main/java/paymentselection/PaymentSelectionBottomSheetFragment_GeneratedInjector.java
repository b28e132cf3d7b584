package paymentselection;

import lt.selnenex.spark.features.obtetia.paymentselection.PaymentSelectionBottomSheetFragment;

/**
 * Members injector for PaymentSelectionBottomSheetFragment, implemented by the fragment component; PaymentSelectionBottomSheetFragmentBase calls it once on attach.
 */
public interface PaymentSelectionBottomSheetFragment_GeneratedInjector {
    void injectPaymentSelectionBottomSheetFragment(PaymentSelectionBottomSheetFragment instance);
}
