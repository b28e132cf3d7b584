/*
 * Builds the NavDirections for leaving the trips screen. The private constructor means callers use
 * only the companion functions, each of which returns a directions object carrying its action id.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.main.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.PastReservation

class MyTripsFragmentDirections private constructor() {

    companion object {

        /**
         * Called with no arguments, this yields an empty title, a null url, not closable, and the
         * menu icon shown.
         */
        fun actionMyTripsFragmentToWebViewFragment(
            title: String = "",
            url: String? = null,
            isClosable: Boolean = false,
            showMenuIcon: Boolean = true,
        ): NavDirections =
            ActionMyTripsFragmentToWebViewFragment(title, url, isClosable, showMenuIcon)

        /**
         * Carries no arguments, so its Bundle is empty.
         */
        fun actionMyTripsFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_myTripsFragment_to_mainFragment)

        fun actionMyTripsFragmentToTripDetailsFragment(pastReservation: PastReservation):
                NavDirections = ActionMyTripsFragmentToTripDetailsFragment(pastReservation)
    }
}
