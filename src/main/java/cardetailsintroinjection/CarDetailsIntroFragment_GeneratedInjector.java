package cardetailsintroinjection;

import lt.selnenex.spark.features.p2p.cardetails.intro.CarDetailsIntroFragment;

/**
 * Members injector for CarDetailsIntroFragment, implemented by the fragment component; CarDetailsIntroFragmentBase calls it once on attach.
 */
public interface CarDetailsIntroFragment_GeneratedInjector {
    void injectCarDetailsIntroFragment(CarDetailsIntroFragment instance);
}
