package app.trips;

import app.core.AppNavigator;

import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment;

public abstract class TripsFragmentBinder {
    /**
     * Writes straight into the fragment's navigation field; call it before the fragment uses
     * navigation.
     */
    public static void setNavigation(MyTripsFragment fragment, AppNavigator navigation) {
        fragment.navigation = navigation;
    }
}
