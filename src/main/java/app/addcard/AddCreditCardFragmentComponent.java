package app.addcard;

import lt.selnenex.spark.features.addcreditcard.presentation.AddCreditCardDialogFragment;

/**
 * Members injector for AddCreditCardDialogFragment, implemented by the fragment component; AddCreditCardDialogBase calls it once on attach.
 */
public interface AddCreditCardFragmentComponent {
    void injectAddCreditCardDialogFragment(AddCreditCardDialogFragment instance);
}
