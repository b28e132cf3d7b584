package trip.invoice;

import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragment;

/**
 * Members injector for TripDetailsFragment, implemented by the fragment component; HiltTripDetailsFragment calls it once on attach.
 */
public interface TripDetailsFragmentComponent {
    void inject(TripDetailsFragment instance);
}
