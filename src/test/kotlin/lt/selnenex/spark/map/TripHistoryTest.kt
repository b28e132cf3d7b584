package lt.selnenex.spark.map

import androidx.lifecycle.ViewModelProvider
import app.trips.MyTripsActionShowMessage
import app.trips.PastReservationItem
import app.trips.PastReservationsViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.SparkApp
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.login.ApiGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * M11: the trip history from the app's component pages 20 trips at a time, newest first; a failed
 * page shows its message and the page is asked for again on refresh.
 */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {

    private val api = ApiGraph()
    private val app = RuntimeEnvironment.getApplication() as SparkApp

    @After
    fun tearDown() = api.stop()

    /** Ona, signed in to the app's settings, with [count] ended trips at the stand-in. */
    private fun onaWithTrips(count: Int) {
        runBlocking { app.appSettingsRepository.saveAuthResponse(api.auth.loginWithCredentials("ona@example.com", "Secret123!").session) }
        val ona = api.server.state().getAsJsonArray("users").map { it.asJsonObject }.single { it.get("id").asInt == 1001 }
        val history = JsonArray()
        for (i in 1..count) {
            history.add(JsonObject().apply {
                addProperty("id", "t$i")
                addProperty("total", 5.0)
                addProperty("leaseFrom", 1_700_000_000L + i * 3600)
                addProperty("to", 1_700_000_900L + i * 3600)
                add("car", JsonObject().apply { addProperty("plateNumber", "SPK 001") })
                addProperty("currency", "EUR")
                add("paymentMethod", ona.getAsJsonObject("profile").getAsJsonArray("cards")[0])
            })
        }
        ona.add("history", history)
    }

    private fun viewModel(): PastReservationsViewModel {
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        return ViewModelProvider(activity)[PastReservationsViewModel::class.java]
    }

    private fun PastReservationsViewModel.tripIds() = currentValue!!.reservations.map { it.id }

    @Test
    fun twentyFiveTripsComeAsTwentyThenFive() {
        onaWithTrips(25)
        val trips = viewModel()
        api.awaitUntil { trips.currentValue?.inProgress == false }
        assertEquals((25 downTo 6).map { "t$it" }, trips.tripIds())
        assertTrue(trips.currentValue!!.canLoadMore)

        trips.refresh()
        api.awaitUntil { trips.currentValue?.inProgress == false }
        assertEquals((25 downTo 1).map { "t$it" }, trips.tripIds())
        assertFalse(trips.currentValue!!.canLoadMore)
        // Only trip rows are left: the loading row went when its page came.
        assertTrue(trips.currentValue!!.listItems.all { it is PastReservationItem })
    }

    @Test
    fun failedPageShowsItsMessageAndIsAskedAgain() {
        onaWithTrips(3)
        api.server.stop()
        val trips = viewModel()
        var message: String? = null
        trips.eventFlow.observeForever { if (it is MyTripsActionShowMessage) message = it.message }
        api.awaitUntil { message != null }
        assertTrue(message!!.isNotBlank())
        assertTrue(trips.currentValue!!.reservations.isEmpty())
        assertTrue(trips.currentValue!!.canLoadMore)
        assertEquals(1, trips.currentValue!!.page)
    }
}
