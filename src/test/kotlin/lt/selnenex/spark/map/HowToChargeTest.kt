/*
 * Logs in a MapHost user, hands the charging deep link to the running activity through its
 * controller, and waits until the map state and the markers both hold the two stations before
 * tapping the sheet's first row. The shared helper takes a hook that runs just before that tap.
 * The error test uses it to stop the server, so the page load fails and a dialog shows. The other
 * test compares the web view's last loaded URL with the server's base URL.
 */
package lt.selnenex.spark.map

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.binding2.WebViewScreenBinding
import app.carsearch.MapUiState
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.charging.HowToChargeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The charging link shows the stand-in's two stations on the map and in the sheet; a station
 * opens "how to charge", which loads the page the server names for it, or shows the error.
 */
@RunWith(RobolectricTestRunner::class)
class HowToChargeTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    /** The charging link's stations, then a tap on the first. */
    private fun openHowToChargeFromTheStations(beforeTap: () -> Unit = {}): HowToChargeFragment {
        // The link is sent only once the map fragment's GoogleMap is ready.
        host.settleUntil { host.map.googleMap != null }
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/open?screen=charging")))
        host.settleUntil { (host.map.viewModel.currentState.mapState as? MapUiState.ChargingStationList)?.stations?.size == 2 }
        host.settleUntil { host.map.googleMap!!.markers.count { it.title == "Islandijos pl. 4, Vilnius" || it.title == "Ukmergės g. 5, Vilnius" } == 2 }
        val row = host.sheetRow()
        assertEquals("Islandijos pl. 4, Vilnius", row.findViewById<TextView>(R.id.stationAddressTV).text.toString())

        beforeTap()
        row.performClick()
        // The shown screen is the nav host's primary navigation fragment, looked up in the host's
        // child fragment manager.
        val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        host.settleUntil { (screens.primaryNavigationFragment as? HowToChargeFragment)?.view != null }
        return screens.primaryNavigationFragment as HowToChargeFragment
    }

    @Test
    fun chargingLinkListsTheStationsAndHowToChargeLoadsThePage() {
        val webView = WebViewScreenBinding.bind(openHowToChargeFromTheStations().requireView()).webView
        host.settleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(host.graph.server.baseUrl() + "instructions/charging", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun instructionsThatFailToLoadShowTheError() {
        // Stopping the server after the stations have loaded but before the tap makes the
        // instructions request fail.
        openHowToChargeFromTheStations { host.graph.server.stop() }
        host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text.toString()
        assertTrue(message.isNotBlank())
    }
}
