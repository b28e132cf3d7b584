package lt.selnenex.spark.map

import androidx.navigation.Navigation
import app.binding2.WebViewScreenBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.charging.HowToChargeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** M8: the "how to charge" screen opened from the map loads the page the server names for it. */
@RunWith(RobolectricTestRunner::class)
class HowToChargeTest {

    private val host = MapHost("mia@spark.test", "Member1!")

    @After
    fun tearDown() = host.stop()

    @Test
    fun loadsTheDefaultInstructionsPage() {
        host.settleUntil { host.map.googleMap != null }
        Navigation.findNavController(host.activity, R.id.mainNavHostFragment).navigate(R.id.action_mainFragment_to_howToChargeFragment)
        val screens = host.activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        host.settleUntil { (screens.primaryNavigationFragment as? HowToChargeFragment)?.view != null }
        val webView = WebViewScreenBinding.bind(screens.primaryNavigationFragment!!.requireView()).webView
        host.settleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(host.graph.server.baseUrl() + "instructions/charging", shadowOf(webView).lastLoadedUrl)
    }
}
