package lt.selnenex.spark.trips

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.google.gson.JsonNull
import lt.selnenex.spark.R
import lt.selnenex.spark.click
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragment
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaViewModel
import lt.selnenex.spark.map.MapHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import lt.selnenex.spark.composeRoot
import lt.selnenex.spark.texts

/**
 * The rates of ABC123, opened from the map for a signed-in member, list the model's
 * long-term offers ("3 days", "7 days"); choosing one goes on to the offer confirmation. The MaaS
 * FAQ, with no address in the help data, shows the select error.
 */
@RunWith(RobolectricTestRunner::class)
class CarRatesTest {

    private lateinit var host: MapHost

    @After
    fun tearDown() = host.stop()

    /** Opens the rates of ABC123 as the user does: its marker, then its long-term rate row in the car's sheet. */
    private fun openRates(): ObteTiaFragment {
        host.settleUntil { host.map.googleMap?.markers?.any { it.title == "ABC123" } == true }
        host.map.googleMap!!.clickMarker(host.marker("ABC123"))
        host.tapCarRate("Long-term rates")
        val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        host.settleUntil { (screens.primaryNavigationFragment as? ObteTiaFragment)?.view != null }
        return screens.primaryNavigationFragment as ObteTiaFragment
    }

    @Test
    fun longTermOfferIsListedAndChoosingItOpensItsConfirmation() {
        host = MapHost("mia@spark.test", "Member1!")
        val screen = openRates()
        val root = { composeRoot(screen.requireView())!!.semanticsOwner.rootSemanticsNode }
        host.settleUntil { texts(root()).any { it.first == "3 days" } }
        val shown = texts(root()).map { it.first }
        assertTrue(shown.toString(), "69 €" in shown && "300 km" in shown)
        // The second offer is further down the list.
        assertEquals(listOf("3 days", "7 days"), ViewModelProvider(screen)[ObteTiaViewModel::class.java].stateFlow.value.longTermOffers.map { it.title })

        val offer = texts(root()).first { it.first == "3 days" }.second
        click(offer)
        val nav = Navigation.findNavController(host.activity, R.id.mainNavHostFragment)
        host.settleUntil { nav.currentDestination?.id == R.id.offerConfirmationDialogFragment }
    }

    @Test
    fun maasFaqWithoutAnAddressShowsTheSelectError() {
        // The help data has no MaaS FAQ entry (the seed has one).
        host = MapHost("mia@spark.test", "Member1!") { it.server.state().getAsJsonObject("helpData").add("maasFaqUrl", JsonNull.INSTANCE) }
        val screen = openRates()
        ViewModelProvider(screen)[ObteTiaViewModel::class.java].onMaasFaqClicked()
        host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text.toString()
        assertEquals(host.app.getString(R.string.rates_long_term_select_error), message)
    }
}
