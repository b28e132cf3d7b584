package phoneconfirm;

import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment;

/**
 * Members injector for PhoneConfirmationFragment, implemented by the fragment component; PhoneConfirmationFragmentBase calls it once on attach.
 */
public interface PhoneConfirmationFragment_GeneratedInjector {
    void injectPhoneConfirmationFragment(PhoneConfirmationFragment instance);
}
