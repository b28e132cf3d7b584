package lt.selnenex.spark.trips

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding2.AccountSectionBinding
import app.binding2.MapCardBinding
import app.binding2.TripDetailsBinding
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.R
import lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceEvent
import lt.selnenex.spark.features.companyinvoice.presentation.CompanyInvoiceViewModel
import lt.selnenex.spark.features.companyinvoice.presentation.InvoiceCompanyFormFragment
import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragment
import lt.selnenex.spark.map.MapHost
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Ona's ended trip, paid with her second card and listed with that card, opened from her trip
 * history, opens its invoice in the document viewer; a company invoice asks for the company (the
 * company form) and opens the invoice with ?companyId=. Back first closes the invoice choice, then leaves
 * the trip.
 */
@RunWith(RobolectricTestRunner::class)
class TripDetailsTest {

    private val host = MapHost("ona@example.com", "Secret123!")
    private val nav get() = host.activity.mainNavController
    private val screens get() = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager

    @After
    fun tearDown() = host.stop()

    private inline fun <reified T> shown(): T {
        host.settleUntil { (screens.primaryNavigationFragment as? T)?.let { (it as Fragment).view != null } == true }
        return screens.primaryNavigationFragment as T
    }

    /** Ona's one ended trip (t1), reserved with her second card, opened from the trips link's list. */
    private fun openTrip(): TripDetailsBinding {
        runBlocking { host.graph.api.selectCard(id = "c2") }
        host.graph.api.reserveCar(101, ReserveCarRequest()).blockingAwait()
        runBlocking {
            host.graph.api.startLease()
            host.graph.api.endLease()
        }
        host.settleUntil { host.map.googleMap != null }
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/open?screen=trips")))
        val rows = DataBindingUtil.getBinding<AccountSectionBinding>(shown<MyTripsFragment>().requireView())!!.listView
        // The trip's row (with its route map), once the list is loaded.
        host.settleUntil { rows.adapter!!.itemCount == 1 && rows.getChildAt(0)?.findViewById<View>(R.id.mapView) != null }
        // The trip lists the card it was paid with.
        assertEquals("**** 5555", MapCardBinding.bind(rows.getChildAt(0)).phoneText.text.toString())
        rows.getChildAt(0).performClick()
        return details()
    }

    private fun details() = DataBindingUtil.getBinding<TripDetailsBinding>(shown<TripDetailsFragment>().requireView())!!
        .apply { executePendingBindings() }

    private fun viewedUrl(): String {
        host.settleUntil { nav.currentDestination?.id == R.id.viewDocumentFragment }
        return ViewDocumentFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).url
    }

    @Test
    fun invoiceOpensTheViewerAndACompanyInvoiceAddsTheCompany() {
        openTrip().ticketContainer.performClick()
        assertEquals(host.graph.server.baseUrl() + "invoices/t1.pdf", viewedUrl())

        host.activity.onBackPressedDispatcher.onBackPressed()
        details().detailsContainer.performClick()
        // The company form closes with the company it saved, as it does after its save.
        val form = shown<InvoiceCompanyFormFragment>()
        ViewModelProvider(form)[CompanyInvoiceViewModel::class.java].emitEvent(CompanyInvoiceEvent.CloseWithResult("c7"))
        assertEquals(host.graph.server.baseUrl() + "invoices/t1.pdf?companyId=c7", viewedUrl())
    }

    @Test
    fun backFirstClosesTheInvoiceChoiceThenLeaves() {
        // The invoice button opens the choice of invoice in place of the trip's summary.
        openTrip().actionButton.performClick()
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { details().summaryLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, details().passengerContainer.visibility)
        assertEquals(R.id.tripDetailsFragment, nav.currentDestination?.id)
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { nav.currentDestination?.id == R.id.myTripsFragment }
    }
}
