package detailsinjection;

import lt.selnenex.spark.features.p2p.cardetails.detailsform.CarDetailsFormFragment;

/**
 * Members injector for CarDetailsFormFragment, implemented by the fragment component; InjectableCarDetailsFormFragment calls it once on attach.
 */
public interface CarDetailsFormFragment_GeneratedInjector {
    void injectCarDetailsFormFragment(CarDetailsFormFragment instance);
}
