package lt.selnenex.spark.hosting

import app.hosting.menu.HostingMenuAction
import app.hosting.menu.HostingMenuItem
import app.hosting.menu.HostingMenuViewModel
import lt.selnenex.spark.features.p2p.hosting.menu.presentation.HostingMenuFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P7: the hosting menu's help item opens the P2P FAQ from the help data. */
@RunWith(RobolectricTestRunner::class)
class HostingMenuTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun helpOpensTheHostFaq() {
        val viewModel = graph.viewModelOf(HostingMenuFragment(), HostingMenuViewModel::class.java)
        viewModel.onMenuItemClicked(HostingMenuItem.MenuItemOne)
        graph.awaitUntil { viewModel.state.value.action != null }
        assertEquals(HostingMenuAction.OpenWebView("https://help.chargehub.example/faq/host-help", "Help for hosts"), viewModel.state.value.action)
    }
}
