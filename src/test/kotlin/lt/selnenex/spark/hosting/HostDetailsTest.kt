/*
 * Opens Host details from the hosting menu and waits for the host's name to render before reading
 * the view model, so the rows are already loaded. It checks three rows' values, then taps the
 * agreement row. The web view destination's navigation arguments must carry the agreement page and
 * its title.
 */
package lt.selnenex.spark.hosting

import hostdetails.HostDetailsViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.hostdetails.presentation.HostDetailsFragment
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hosting menu's Host details: the host's name, phone and account number; the agreement opens. */
@RunWith(RobolectricTestRunner::class)
class HostDetailsTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun detailsThenAgreement() {
        app.hosting(R.string.hosting_menu_car_details)
        val details = app.viewModel<HostDetailsViewModel>(app.screen<HostDetailsFragment>())
        app.awaitText("Hana Host")
        val rows = details.state.value.hostDetails
        // Only the first, second and last rows are compared, so rows between them may change
        // freely; fewer than two rows makes rows[1] throw.
        assertEquals(listOf("Hana Host", "+370 67777777", "LT601010012345678901"), listOf(rows.first(), rows[1], rows.last()).map { it.value })

        app.tap(app.string(R.string.host_details_agreement))
        app.settleUntil { app.nav.currentDestination?.id == R.id.webViewFragment }
        val args = WebViewFragmentArgs.fromBundle(app.nav.currentBackStackEntry!!.arguments!!)
        assertEquals("https://help.chargehub.example/host-agreement" to "Host agreement", args.url to args.title)
    }
}
