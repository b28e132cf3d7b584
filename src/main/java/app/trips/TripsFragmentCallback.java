package app.trips;

import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment;

public interface TripsFragmentCallback {
    /**
     * Called with the trips fragment so the receiver can act on it.
     */
    void onTripsFragment(MyTripsFragment fragment);
}
