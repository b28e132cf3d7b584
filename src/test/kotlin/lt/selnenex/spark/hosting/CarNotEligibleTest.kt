package lt.selnenex.spark.hosting

import android.content.Intent
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragment
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The check-up's outcome from the menu's P2P button: a rejected car opens the not-eligible screen
 * with both reasons, Contact us opens the e-mail app, and deleting it removes it; then the approved car
 * opens the eligible screen.
 */
@RunWith(RobolectricTestRunner::class)
class CarNotEligibleTest {

    // A host in waiting whose two cars the staff checked: one approved, one rejected.
    private val app = HostGraph("mia@spark.test", "Member1!") {
        it.profile("1005").addProperty("hostStatus", "Pending")
        it.addCar("1005", 401, "APR001", "Approved")
        it.addCar("1005", 402, "REJ002", "Rejected", note = "Too old,Damaged")
    }

    @After
    fun tearDown() = app.stop()

    @Test
    fun rejectedCarDeletedThenApprovedCarEligible() {
        app.menuButton(hosting = false) { it.hostNotificationState?.rejectedCar != null }
        val notEligible = app.viewModel<SelnoNorViewModel>(app.screen<SelnoNorFragment>())
        app.settleUntil { notEligible.uiState.value.rejectReasons == listOf("Too old", "Damaged") }
        // The first button writes to the service: the e-mail app opens.
        app.tap(app.string(R.string.common_contact_us))
        app.settleUntil { shadowOf(app.activity).nextStartedActivity?.action == Intent.ACTION_SENDTO }
        app.tap(app.string(R.string.car_not_eligibile_delete_application))
        app.settleUntil { app.hostCar(402) == null }

        // The user comes back to the app later: the outcomes are read again.
        app.backgroundAndBack()
        app.settleUntil { app.nav.currentDestination?.id == R.id.mapFragment }
        app.menuButton(hosting = false) { it.hostNotificationState?.run { approvedCar != null && rejectedCar == null } == true }
        app.screen<CarEligibleFragment>()
        assertNull(app.hostCar(402))
    }
}
