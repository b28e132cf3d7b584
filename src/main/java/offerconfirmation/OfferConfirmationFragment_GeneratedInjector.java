package offerconfirmation;

import lt.selnenex.spark.features.obtetia.offerconfirmation.presentation.OfferConfirmationDialogFragment;

/**
 * Members injector for OfferConfirmationDialogFragment, implemented by the fragment component; OfferConfirmationFragmentBase calls it once on attach.
 */
public interface OfferConfirmationFragment_GeneratedInjector {
    void injectOfferConfirmationFragment(OfferConfirmationDialogFragment instance);
}
