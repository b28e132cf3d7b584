package lt.selnenex.spark.hosting

import app.hosting.menu.HostingMenuAction
import app.hosting.menu.HostingMenuItem
import app.hosting.menu.HostingMenuViewModel
import help.cache.HelpDataRepository
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p2p.host.GetP2PHelpFaqUseCase

/** P7: the hosting menu's help item opens the P2P FAQ from the help data. */
@RunWith(RobolectricTestRunner::class)
class HostingMenuTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun helpOpensTheHostFaq() {
        val a = graph.api
        val viewModel = HostingMenuViewModel(GetP2PHelpFaqUseCase(Dispatchers.IO, a.analytics, a.resources, HelpDataRepository(a.settings, a.api)))
        viewModel.onMenuItemClicked(HostingMenuItem.MenuItemOne)
        graph.awaitUntil { viewModel.state.value.action != null }
        assertEquals(HostingMenuAction.OpenWebView("https://help.chargehub.example/faq/host-help", "Help for hosts"), viewModel.state.value.action)
    }
}
