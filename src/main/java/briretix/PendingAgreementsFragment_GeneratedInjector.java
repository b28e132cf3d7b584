package briretix;

import lt.selnenex.spark.features.briretix.PendingAgreementsFragment;

/**
 * Members injector for PendingAgreementsFragment, implemented by the fragment component; PendingAgreementsFragmentBase calls it once on attach.
 */
public interface PendingAgreementsFragment_GeneratedInjector {
    void injectPendingAgreementsFragment(PendingAgreementsFragment instance);
}
