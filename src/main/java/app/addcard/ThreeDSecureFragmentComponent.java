package app.addcard;

import lt.selnenex.spark.features.addcreditcard.presentation.ThreeDSecureDialogFragment;

/**
 * Members injector for ThreeDSecureDialogFragment, implemented by the fragment component; ThreeDSecureDialogBase calls it once on attach.
 */
public interface ThreeDSecureFragmentComponent {
    void injectThreeDSecureDialogFragment(ThreeDSecureDialogFragment instance);
}
