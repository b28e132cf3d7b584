package lt.selnenex.spark.hosting

import app.torlaro.HostingMyCarsViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host's three cars by status; the active one opens its details; the toolbar's icon turns on
 * manage mode, where a tap on a car deletes it; out of it, the approved car opens the registration timeline.
 */
@RunWith(RobolectricTestRunner::class)
class MyHostedCarsTest {

    private val app = HostGraph { it.addCar("1007", 303, "HST003", "Approved") }

    @After
    fun tearDown() = app.stop()

    @Test
    fun carsByStatusThenDeleteOne() {
        app.hosting(R.string.hosting_menu_add_card)
        app.screen<HostingMyCarsFragment>()
        val labels = listOf("HST001", app.string(R.string.vehicle_status_active), "HST002", app.string(R.string.vehicle_status_inactive),
            "HST003", app.string(R.string.vehicle_status_approved))
        app.settleUntil { app.shown().filter { it in labels } == labels }
        app.tap("HST001")
        app.screen<CarDetailsFragment>()

        app.back()
        app.screen<HostingMyCarsFragment>()
        // The toolbar's icon: manage mode, then a tap on a car asks to delete it.
        app.tapToolbarAction()
        val cars = app.viewModel<HostingMyCarsViewModel>(app.top!!)
        app.settleUntil { cars.state.value.manageMode }
        app.tap("HST002")
        app.tap(app.string(R.string.yes_delete), dialog = true)
        app.settleUntil { app.hostCar(302) == null && "HST002" !in app.shown() }

        // The icon again ends manage mode: the approved car opens where its registration stands.
        app.tapToolbarAction()
        app.settleUntil { cars.state.value.listMode }
        app.tap("HST003")
        app.screen<TimelineFragment>()
    }
}
