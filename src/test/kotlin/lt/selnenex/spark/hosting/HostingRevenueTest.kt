/*
 * Opens Revenue from the hosting menu and waits for the "200 EUR" total to render. It also waits
 * until the per-car items and the next payout date have both loaded. Each car's model, plate and
 * amount are then checked in order; the two amounts, 120 and 80, add up to the total.
 */
package lt.selnenex.spark.hosting

import app.p2p.revenue.HostingRevenueViewModel
import app.util.DateFormats
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Date
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.revenue.presentation.HostingRevenueFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hosting menu's Revenue: 200 EUR not paid out yet, a row for each car, and the next payout date. */
@RunWith(RobolectricTestRunner::class)
class HostingRevenueTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun currentRevenueByCarAndPayoutDate() {
        app.hosting(R.string.hosting_menu_my_membership)
        val revenue = app.viewModel<HostingRevenueViewModel>(app.screen<HostingRevenueFragment>())
        app.awaitText("200 EUR")
        app.settleUntil { revenue.uiState.value.currentRevenueItems.isNotEmpty() && revenue.uiState.value.nextPayoutDate != null }
        val state = revenue.uiState.value
        assertEquals(
            listOf(Triple("Nissan Leaf", "HST001", "120 EUR"), Triple("Tesla Model 3", "HST002", "80 EUR")),
            state.currentRevenueItems.map { Triple(it.carModel, it.plateNumber, it.revenue) },
        )
        // Midnight UTC on the first day of next month; plusMonths rolls the year, so a December
        // run gives January of the next year. It is formatted with the same DateFormats.nextPayout
        // before being compared.
        val firstOfNextMonth = YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant()
        assertEquals(DateFormats.nextPayout.format(Date.from(firstOfNextMonth)), state.nextPayoutDate)
    }
}
