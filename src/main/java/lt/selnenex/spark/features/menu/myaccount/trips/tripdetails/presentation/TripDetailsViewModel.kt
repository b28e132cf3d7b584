/*
 * Builds the trip details screen state once in init from the PastReservation argument, then
 * switches it between the trip details container and the invoice type selection container. The
 * invoice actions mark the trip as generating an invoice and push that copy to the shared
 * SelectedTripDetailsHolder. They emit OpenViewInvoice only when the trip has an invoice URL. For
 * a company invoice, the view model first emits the company search event; onCompanySelected then
 * adds the company id to the URL before it downloads.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation

import androidx.lifecycle.SavedStateHandle
import java.util.Date
import lt.selnenex.spark.R
import rideinfo.RideInfoMapper
import selectedtrip.SelectedTripDetailsHolder
import trip.invoice.Back
import trip.invoice.InvoiceViewAction
import trip.invoice.NavigateToCompanySearchDialogEvent
import trip.invoice.OpenViewInvoice
import trip.invoice.TripDetailsViewState
import app.util.ResourceProvider
import app.util.formatWholeNumber
import app.viewmodel.ObservableViewModel

internal class TripDetailsViewModel(
  private val selectedTripDetailsHolder: SelectedTripDetailsHolder,
  private val resourceProvider: ResourceProvider,
  rideInfoViewItemMapper: RideInfoMapper,
  savedState: SavedStateHandle
) : ObservableViewModel<TripDetailsViewState, InvoiceViewAction>() {

  init {

    // Throws if the saved state has no non-null "pastReservation", so this screen must be opened
    // with that argument.
    val tripArgs = TripDetailsFragmentArgs.fromSavedStateHandle(savedState)

    val rideItems = rideInfoViewItemMapper.buildPastReservationItems(tripArgs.pastReservation)

    // Only a positive discount produces a line: the whole-number discount and the reservation's
    // currency symbol, joined by a space, fill membership_discount. Zero or less leaves the value
    // null.
    val discountMessage = if (tripArgs.pastReservation.membershipDiscount > 0) {
      resourceProvider.getFormattedString(
        R.string.membership_discount,
        "${tripArgs.pastReservation.membershipDiscount.formatWholeNumber()} ${tripArgs.pastReservation.getCurrencySymbol()}"
      )
    } else {
      null
    }

    currentValue = TripDetailsViewState(
      selectedTrip = tripArgs.pastReservation,
      rideInfoItems = rideItems,
      membershipDiscountFormatted = discountMessage
    )

  }

  fun onViewDocumentClicked() {
    currentValue = currentValue?.copy(
      showInvoiceTypeSelectionContainer = false,
      showTripDetailsContainer = true,
      companyInvoiceSelected = true,
      personalInvoiceSelected = false,
    )

    // The company search event fires only when the state holds a trip; the flags above change
    // either way.
    if (currentValue?.selectedTrip != null) {
      emitEvent(NavigateToCompanySearchDialogEvent)
    }
  }

  fun onDownloadInvoiceClicked() {
    currentValue = currentValue?.copy(
      personalInvoiceSelected = true,
      companyInvoiceSelected = false,
    )

    downloadInvoice()
  }

  private fun downloadInvoice() {
    currentValue?.selectedTrip?.let {
      // The invoice date is given in seconds; fall back to now when it is missing
      val invoiceDate: Long = if (it.invoiceDate ?: 0 > 0) {
        it.invoiceDate!! * 1000
      } else {
        Date().time
      }
      val updatedTrip = it.copy(
        isGeneratingInvoice = true
      )

      // The holder gets the same copy that goes into the view state, so the two stay in step.
      selectedTripDetailsHolder.update(updatedTrip)

      currentValue = currentValue?.copy(
        selectedTrip = updatedTrip,
        showInvoiceTypeSelectionContainer = false,
        showTripDetailsContainer = true
      )

      // Without an invoice URL the flags still change, but no invoice is opened.
      it.invoiceUrl?.let { invoiceUrl ->
        emitEvent(OpenViewInvoice(invoiceDate, invoiceUrl))
      }
    }
  }

  fun showInvoiceTypeSelection() {
    currentValue = currentValue?.copy(showInvoiceTypeSelectionContainer = true, showTripDetailsContainer = false)
  }

  fun onCompanySelected(companyId: String?) {
    currentValue?.selectedTrip?.let {
      // A null companyId leaves the state unchanged and downloads nothing.
      if (companyId != null) {
        // The id is added as a query parameter: ".../invoice" with id 42 becomes
        // ".../invoice?companyId=42". The state is written first because downloadInvoice reads the
        // trip from currentValue.
        val updatedTrip = it.copy(
          isGeneratingInvoice = true,
          invoiceUrl = it.invoiceUrl?.let { url -> "$url?companyId=$companyId" }
        )
        currentValue = currentValue?.copy(selectedTrip = updatedTrip)
        selectedTripDetailsHolder.update(updatedTrip)
        downloadInvoice()
      }
    }
  }

  fun onBackPressed() {
    // The first request only hides the selection container; the screen closes only when that
    // container is not shown.
    if (currentValue?.showInvoiceTypeSelectionContainer == true) {
      currentValue = currentValue?.copy(showInvoiceTypeSelectionContainer = false, showTripDetailsContainer = true)
    } else {
      emitEvent(Back)
    }
  }

  fun onInvoiceRetryClicked() {
    // A retry repeats the download with the current trip, including any company id already added
    // to its URL.
    downloadInvoice()
  }
}
