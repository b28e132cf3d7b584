/*
 * Both tests open Trips from the hosting menu, go through the filter screen and come back to the
 * list, reading the list's view model. The first test filters to one plate and opens that single
 * trip's details. The second filters to the current month and saves the month's invoices as a zip
 * in the app's files directory. Each check requires inProgress to be false, so it reads the list
 * reloaded after the filter rather than the earlier one.
 */
package lt.selnenex.spark.hosting

import app.obvelia.ui.ObveLiaViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFilterFragment
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.ObveLiaFragment
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.TortaZaDetailsFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hosting menu's Trips: the host's two trips; the filter on one car leaves its one trip, which opens its details.
 * Filtered to this month (HST001's trip made now), Invoices saves a zip holding that month's one trip invoice.
 */
@RunWith(RobolectricTestRunner::class)
class HostTripsTest {

    /**
     * Trip 1's start and end are set to now before the app starts, so that trip falls within the
     * current-month filter; the other trip keeps its seeded dates.
     */
    private val app = HostGraph { server ->
        server.find("hostTrips", "id", "1").run { listOf("orderStart", "orderEnd").forEach { addProperty(it, System.currentTimeMillis()) } }
    }

    @After
    fun tearDown() = app.stop()

    @Test
    fun twoTripsThenFilteredToOne() {
        app.hosting(R.string.hosting_menu_paid_plan)
        val trips = app.viewModel<ObveLiaViewModel>(app.screen<ObveLiaFragment>())
        app.settleUntil { !trips.state.value.inProgress && trips.state.value.obveLia.size == 2 }
        app.tap(app.string(R.string.filters))
        app.screen<ObveLiaFilterFragment>()
        // Tapping the plate on the filter screen selects that car; nothing changes until Apply is
        // tapped.
        app.tap("HST001")
        app.tap(app.string(R.string.invoice_filter_apply))

        app.screen<ObveLiaFragment>()
        app.settleUntil { !trips.state.value.inProgress && trips.state.value.obveLia.size == 1 }
        assertEquals("HST001", trips.state.value.obveLia.single().plateNumber)
        app.tap("Nissan Leaf HST001")
        app.screen<TortaZaDetailsFragment>()
    }

    @Test
    fun monthsInvoicesSavedAsZip() {
        app.hosting(R.string.hosting_menu_paid_plan)
        val trips = app.viewModel<ObveLiaViewModel>(app.screen<ObveLiaFragment>())
        app.tap(app.string(R.string.filters))
        app.screen<ObveLiaFilterFragment>()
        app.tap(app.string(R.string.invoice_filter_current_month))
        app.tap(app.string(R.string.invoice_filter_apply))
        app.screen<ObveLiaFragment>()
        app.settleUntil { !trips.state.value.inProgress && trips.state.value.obveLia.map { it.plateNumber } == listOf("HST001") }
        app.tap(app.string(R.string.invoices_title))
        // The download flag must clear before the zip is opened, or the file may not exist yet.
        app.settleUntil { !trips.state.value.downloadInProgress }
        // The name embeds the current four-digit year and two-digit month, joined by an
        // underscore, matching the yyyy_MM pattern.
        val saved = File(app.app.filesDir, "Invoices_" + SimpleDateFormat("yyyy_MM").format(Date()) + ".zip")
        // Exactly one entry is expected, named for trip 1; use closes the zip after listing it.
        assertEquals(listOf("invoice_1.pdf"), ZipFile(saved).use { zip -> zip.entries().toList().map { it.name } })
    }
}
