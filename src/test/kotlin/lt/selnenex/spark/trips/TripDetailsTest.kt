package lt.selnenex.spark.trips

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.trips.PastReservationsViewModel
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragment
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragmentArgs
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsViewModel
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import trip.invoice.Back
import trip.invoice.InvoiceViewAction
import trip.invoice.NavigateToCompanySearchDialogEvent
import trip.invoice.OpenViewInvoice

/**
 * M12: Ona's ended trip, opened from her trip history, shows its receipt rows; its invoice opens
 * the stand-in's PDF, a company invoice asks for the company and adds ?companyId=, and back from
 * the company choice leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class TripDetailsTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = api.stop()

    /** The details of Ona's one ended trip, as the history opens them, with their actions collected. */
    private fun tripDetails(actions: MutableList<InvoiceViewAction>): TripDetailsViewModel {
        runBlocking {
            app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("ona@example.com", "Secret123!").session)
            api.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
            api.api.startLease()
            api.api.endLease()
        }
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val history = ViewModelProvider(activity)[PastReservationsViewModel::class.java]
        api.awaitUntil { history.currentValue?.reservations?.size == 1 }
        val details = TripDetailsFragment()
        details.arguments = TripDetailsFragmentArgs(history.currentValue!!.reservations.single()).toBundle()
        activity.supportFragmentManager.beginTransaction().add(details, "trip").setMaxLifecycle(details, Lifecycle.State.CREATED).commitNow()
        val viewModel = ViewModelProvider(details)[TripDetailsViewModel::class.java]
        viewModel.eventFlow.observeForever { actions.add(it) }
        return viewModel
    }

    @Test
    fun invoiceOpensAndCompanyInvoiceAddsTheCompany() {
        val actions = mutableListOf<InvoiceViewAction>()
        val trip = tripDetails(actions)
        val state = trip.currentValue!!
        assertEquals("ABC123", state.plateNumber)
        assertTrue(state.invoiceGenerated)
        assertTrue(state.rideInfoItems.isNotEmpty())

        trip.onDownloadInvoiceClicked()
        val invoice = actions.single() as OpenViewInvoice
        assertEquals(api.server.baseUrl() + "invoices/t1.pdf", invoice.invoiceUrl)
        assertEquals(state.selectedTrip!!.invoiceDate!! * 1000, invoice.dateTimeStamp)

        actions.clear()
        trip.onViewDocumentClicked()
        assertEquals(listOf<InvoiceViewAction>(NavigateToCompanySearchDialogEvent), actions)
        trip.onCompanySelected("c7")
        assertEquals(api.server.baseUrl() + "invoices/t1.pdf?companyId=c7", (actions.last() as OpenViewInvoice).invoiceUrl)
    }

    @Test
    fun backFirstClosesTheInvoiceChoiceThenLeaves() {
        val actions = mutableListOf<InvoiceViewAction>()
        val trip = tripDetails(actions)
        trip.onDismissDialog()
        trip.onCompanySearchRequested()
        assertTrue(actions.isEmpty())
        assertEquals(false, trip.currentValue!!.showInvoiceTypeSelectionContainer)
        trip.onCompanySearchRequested()
        assertEquals(listOf<InvoiceViewAction>(Back), actions)
    }
}
