/*
 * Holds the trip details screen state and derives display values from the selected past
 * reservation. While no trip is selected, these values fall back to empty strings, null or false.
 */
package trip.invoice

import lt.selnenex.spark.shared.data.model.PastReservation
import app.util.orFalse
import rideinfo.RideInfoViewItem

internal data class TripDetailsViewState(
  val inProgress: Boolean = false,
  val selectedTrip: PastReservation? = null,
  val rideInfoItems: List<RideInfoViewItem> = listOf(),
  val companyInvoiceSelected: Boolean = false,
  val personalInvoiceSelected: Boolean = false,
  val showTripDetailsContainer: Boolean = true,
  val showInvoiceTypeSelectionContainer: Boolean = false,
  val membershipDiscountFormatted: String? = null,
) {
  val carModelTitle = selectedTrip?.car?.model?.title ?: ""
  val totalFormatted = selectedTrip?.getTotalFormatted() ?: ""
  val plateNumber = selectedTrip?.car?.plateNumber ?: ""

  val leaseStartTimeFormatted = selectedTrip?.getLeaseStartTimeFormatted()
  val photoUrl = selectedTrip?.car?.model?.photoUrl
  /**
   * An invoice can be generated only when the trip allows it and none has been generated yet; a
   * null trip or a null flag counts as false.
   */
  val canGenerateInvoice = selectedTrip?.canGenerate.orFalse() &&
    !selectedTrip?.invoiceGenerated.orFalse()
  val invoiceGenerated = selectedTrip?.invoiceGenerated.orFalse()
  val formattedDuration = selectedTrip?.getFormattedDuration() ?: ""

  val hasMembershipDiscount = membershipDiscountFormatted != null
}
