/*
 * Tests that the trips screen, reached by a deep link while the map is showing, pages a signed-in
 * user's past trips and reports a failed load. onaWithTrips writes trips into the server's state
 * before openTrips sends the link, so the first page request already sees them. Each test then
 * waits with settleUntil for the view model's state or a dialog. find walks the view tree to reach
 * the list and the map inside a row.
 */
package lt.selnenex.spark.map

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.trips.PastReservationsViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.trips.main.presentation.MyTripsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Ona's trip history, opened from the trips link, shows 20 trips, newest first, with their
 * routes drawn, and the other 5 once the list is scrolled to its end; a failed page shows its
 * message.
 */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {

    private val host = MapHost("ona@example.com", "Secret123!")

    @After
    fun tearDown() = host.stop()

    /** [count] ended trips of Ona's at the stand-in, each with a two-point route. */
    private fun onaWithTrips(count: Int) {
        val ona = host.graph.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asInt == 1001 }
        val history = JsonArray()
        for (i in 1..count) {
            history.add(JsonObject().apply {
                addProperty("id", "t$i")
                addProperty("total", 5.0)
                // Each later trip starts 3600 s after the one before and lasts 900 s, so a higher
                // number means a newer trip; for example, t1 runs from 1_700_003_600 to
                // 1_700_004_500.
                addProperty("leaseFrom", 1_700_000_000L + i * 3600)
                addProperty("to", 1_700_000_900L + i * 3600)
                add("car", JsonObject().apply { addProperty("plateNumber", "ABC123") })
                addProperty("currency", "EUR")
                // Every trip reuses the first card in her profile, so she must have at least one
                // card.
                add("paymentMethod", ona.getAsJsonObject("profile").getAsJsonArray("cards")[0])
                add("tripLocations", JsonArray().apply {
                    add(JsonObject().apply { addProperty("latitude", 54.6872); addProperty("longitude", 25.2797); addProperty("address", "") })
                    add(JsonObject().apply { addProperty("latitude", 54.6950); addProperty("longitude", 25.2680); addProperty("address", "") })
                })
            })
        }
        // Gson's add replaces any history she already had, so the list holds exactly these trips.
        ona.add("history", history)
    }

    private fun openTrips(): MyTripsFragment {
        // The link is sent only once the map's GoogleMap exists, so the activity that receives it
        // is already showing the map.
        host.settleUntil { host.map.googleMap != null }
        host.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/open?screen=trips")))
        val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        // The wait requires both the trips fragment as primary navigation fragment and its view,
        // so the cast below cannot fail.
        host.settleUntil { (screens.primaryNavigationFragment as? MyTripsFragment)?.view != null }
        return screens.primaryNavigationFragment as MyTripsFragment
    }

    /**
     * Depth-first in child order: returns the view itself if it matches, otherwise the first match
     * among its descendants, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? =
        if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test
    fun twentyFiveTripsComeAsTwentyThenFiveOnScroll() {
        onaWithTrips(25)
        val screen = openTrips()
        val trips = ViewModelProvider(screen)[PastReservationsViewModel::class.java]
        host.settleUntil { trips.currentValue?.inProgress == false && trips.currentValue!!.reservations.isNotEmpty() }
        // The first page holds 20 trips, t25 down to t6, newest first.
        assertEquals((25 downTo 6).map { "t$it" }, trips.currentValue!!.reservations.map { it.id })

        val list = find(screen.requireView(), RecyclerView::class.java)!!
        host.settleUntil { list.childCount > 0 && find(list.getChildAt(0), MapView::class.java) != null }
        var map: GoogleMap? = null
        // getMapAsync delivers the map through a callback, which is why the next step polls for
        // the route lines.
        find(list.getChildAt(0), MapView::class.java)!!.getMapAsync { map = it }
        host.settleUntil { map?.polylines?.isNotEmpty() == true }

        // A scroll far beyond the content reaches the list's end, which loads the remaining 5
        // trips.
        list.scrollBy(0, 1_000_000)
        host.settleUntil { trips.currentValue?.reservations?.size == 25 && trips.currentValue?.inProgress == false }
        assertEquals((25 downTo 1).map { "t$it" }, trips.currentValue!!.reservations.map { it.id })
        assertFalse(trips.currentValue!!.canLoadMore)
    }

    @Test
    fun failedPageShowsItsMessage() {
        onaWithTrips(3)
        host.settleUntil { host.map.googleMap != null }
        // The server is stopped only after the map is ready, so startup succeeds and only the
        // trips request fails.
        host.graph.server.stop()
        openTrips()
        host.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text.isNotBlank())
    }
}
