package eligibilityinjection;

import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment;

/**
 * Members injector for CarEligibleFragment, implemented by the fragment component; CarEligibleFragmentBase calls it once on attach.
 */
public interface CarEligibleFragment_GeneratedInjector {
    void injectCarEligibleFragment(CarEligibleFragment instance);
}
