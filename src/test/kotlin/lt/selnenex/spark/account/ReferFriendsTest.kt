package lt.selnenex.spark.account

import app.elvotor.ElvoTorRefresher
import app.referral.ReferrerInfoMapper
import kotlinx.coroutines.Dispatchers
import lt.selnenex.spark.features.menu.elvotor.presentation.DialogEvent
import lt.selnenex.spark.features.menu.elvotor.presentation.ElvoTorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referrer.CachedReferrerInfoRepository

/** A14: Share sends the user's code and the friend's amount; with both amounts 0 the screen closes. */
@RunWith(RobolectricTestRunner::class)
class ReferFriendsTest {

    private val graph = AccountGraph()

    @After
    fun tearDown() = graph.stop()

    private fun viewModel(events: MutableList<DialogEvent>): ElvoTorViewModel {
        val a = graph.api
        val repository = CachedReferrerInfoRepository(a.api, ReferrerInfoMapper(), a.settings)
        return ElvoTorViewModel(ElvoTorRefresher(a.analytics, a.resources, Dispatchers.IO, repository, graph.profiles), a.resources)
            .also { vm -> vm.eventFlow.observeForever { events += it } }
    }

    @Test
    fun shareCarriesCodeAndAmount() {
        val events = mutableListOf<DialogEvent>()
        val viewModel = viewModel(events)
        graph.awaitUntil { viewModel.currentValue!!.referrerDisplay.isNotEmpty() && !viewModel.currentValue!!.inProgress }

        viewModel.onShareClicked()
        graph.awaitUntil { events.isNotEmpty() }
        val text = (events.single() as DialogEvent.Share).text
        assertTrue(text, text.contains("ONA5") && text.contains("5 €"))
    }

    @Test
    fun noProgrammeClosesTheScreen() {
        val program = graph.api.server.state().getAsJsonObject("referralProgram")
        program.addProperty("referrerCouponAmount", 0.0)
        program.addProperty("referredCouponAmount", 0.0)
        val events = mutableListOf<DialogEvent>()
        viewModel(events)
        graph.awaitUntil { events.isNotEmpty() }
        assertEquals(DialogEvent.NavigateBack, events.single())
    }
}
