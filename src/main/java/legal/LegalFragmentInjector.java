package legal;

import lt.selnenex.spark.features.menu.myaccount.legal.presentation.LegalFragment;

/**
 * Members injector for LegalFragment, implemented by the fragment component; LegalFragmentBase calls it once on attach.
 */
public interface LegalFragmentInjector {
    void injectLegalFragment(LegalFragment instance);
}
