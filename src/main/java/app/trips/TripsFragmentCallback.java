package app.trips;

import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment;

public interface TripsFragmentCallback {
    /**
     * Fills the dependencies of the given trips fragment.
     */
    void injectMyTripsFragment(MyTripsFragment fragment);
}
