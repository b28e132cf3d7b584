/*
 * Holds the navigation actions out of the trip details screen and cannot be instantiated: one goes
 * to the invoice company search with no arguments, and one goes to the document viewer with a URL
 * and a title.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class TripDetailsFragmentDirections private constructor() {
  companion object {
    fun actionTripDetailsFragmentToInvoiceCompanySearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_tripDetailsFragment_to_invoiceCompanySearchFragment)

    fun actionTripDetailsFragmentToViewDocumentFragment(url: String, title: String): NavDirections
        = ViewDocumentAction(url, title)
  }
}
