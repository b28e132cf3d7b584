package lt.selnenex.spark.hosting

import lt.selnenex.spark.R
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host opens the menu's Hosting button; the hosting menu's Help opens the P2P FAQ from the help data. */
@RunWith(RobolectricTestRunner::class)
class HostingMenuTest {

    private val app = HostGraph()

    @After
    fun tearDown() = app.stop()

    @Test
    fun helpOpensTheHostFaq() {
        app.menuButton(hosting = true)
        app.tap("Help")
        val nav = app.activity.mainNavController
        app.settleUntil { nav.currentDestination?.id == R.id.webViewFragment }
        val args = WebViewFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals("https://help.chargehub.example/faq/host-help" to "Help for hosts", args.url to args.title)
    }
}
