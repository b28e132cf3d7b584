package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P8: the host's two cars by status; the active one opens its details; in manage mode one is deleted. */
@RunWith(RobolectricTestRunner::class)
class MyHostedCarsTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun carsByStatusThenDeleteOne() {
        val cars = app.myCar("HST001")
        assertEquals(listOf("HST001" to app.string(R.string.vehicle_status_active), "HST002" to app.string(R.string.vehicle_status_inactive)),
            cars.state.value.cars.map { it.plateNumber to it.carStateLabel?.text })
        app.screen<CarDetailsFragment>()

        app.back()
        // Back on My cars, its list reloaded (manage mode waits for the load).
        app.settleUntil { app.top is HostingMyCarsFragment && app.top!!.isResumed && !cars.state.value.isLoading }
        // The toolbar's action: manage mode, then a tap on a car asks to delete it.
        cars.toggleManageMode()
        app.settleUntil { cars.state.value.manageMode }
        cars.onCarClick(cars.state.value.cars.single { it.plateNumber == "HST002" })
        app.tap(app.string(R.string.yes_delete), dialog = true)
        app.settleUntil { app.hostCar(302) == null && cars.state.value.cars.map { it.plateNumber } == listOf("HST001") }
    }
}
