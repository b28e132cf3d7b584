package app.cardetails;

import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment;

/**
 * Members injector for CarDetailsFragment, implemented by the fragment component; CarDetailsBaseFragment calls it once on attach.
 */
public interface CarDetailsFragmentInjector {
    void injectCarDetailsFragment(CarDetailsFragment instance);
}
