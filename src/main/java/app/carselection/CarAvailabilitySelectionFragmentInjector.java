package app.carselection;

import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.CarAvailabilitySelectionFragment;

/**
 * Members injector for CarAvailabilitySelectionFragment, implemented by the fragment component; CarAvailabilitySelectionBaseFragment calls it once on attach.
 */
public interface CarAvailabilitySelectionFragmentInjector {
    void injectCarAvailabilitySelectionFragment(CarAvailabilitySelectionFragment instance);
}
