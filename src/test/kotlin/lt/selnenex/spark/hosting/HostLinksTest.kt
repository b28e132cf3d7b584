package lt.selnenex.spark.hosting

import android.content.Intent
import android.net.Uri
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.brimenex.inprogress.CheckUpInProgressFragment
import lt.selnenex.spark.features.p2p.hosting.cardetails.presentation.CarDetailsFragment
import lt.selnenex.spark.features.p2p.hosting.menu.presentation.HostingMenuFragment
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import lt.selnenex.spark.features.p2p.register.owner.SelectCarOwnerFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The host links, arriving while the app runs, open their screens: for a registered host the
 * hosting menu, My cars and a car; for a host in waiting the check-up in progress, then (the car approved)
 * the host registration.
 */
@RunWith(RobolectricTestRunner::class)
class HostLinksTest {

    private lateinit var app: HostGraph

    @After
    fun tearDown() = app.stop()

    private fun open(link: String) {
        app.settleUntil { app.top?.isResumed == true }
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://spark.example/deeplink/host/$link")))
    }

    @Test
    fun registeredHostLinks() {
        app = HostGraph()
        open("main")
        app.screen<HostingMenuFragment>()
        open("cars")
        app.screen<HostingMyCarsFragment>()
        open("car?id=301")
        app.screen<CarDetailsFragment>()
    }

    @Test
    fun waitingHostLinks() {
        app = HostGraph("mia@spark.test", "Member1!") {
            it.profile("1005").addProperty("hostStatus", "Pending")
            it.addCar("1005", 401, "APR001", "UnderReview")
        }
        open("main")
        app.screen<CheckUpInProgressFragment>()
        app.awaitText(app.string(R.string.check_up_in_progress_title))

        // The staff approve the car.
        app.hostCar(401)!!.addProperty("status", "Approved")
        open("registration")
        app.screen<SelectCarOwnerFragment>()
    }
}
