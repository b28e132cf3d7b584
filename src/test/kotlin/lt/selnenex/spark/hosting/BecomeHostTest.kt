package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.ixrebex.sysalia.SysaLiaFragment
import sysalia.SysaLiaViewModel
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user who may host opens the menu's "Become a host", then the eligible cars: the two models that may be hosted. */
@RunWith(RobolectricTestRunner::class)
class BecomeHostTest {

    // A user who may host.
    private val app = HostGraph("mia@spark.test", "Member1!") { it.profile("1005").addProperty("hostStatus", "Eligible") }

    @After
    fun tearDown() = app.stop()

    @Test
    fun eligibleModels() {
        app.menuButton(hosting = false)
        // The introduction's rows read as the screen says them, not as their resource names.
        app.awaitText("How to list a car")
        app.tap(app.string(R.string.host_introduction_item_eligible_cars))
        val eligible = app.viewModel<SysaLiaViewModel>(app.screen<SysaLiaFragment>())
        app.settleUntil { eligible.viewState.value.cars.map { it.name } == listOf("Nissan Leaf", "Tesla Model 3") }
    }
}
