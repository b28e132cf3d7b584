package lt.selnenex.spark.hosting

import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P4: a car the check-up rejected ("Too old,Damaged"): the screen lists both reasons; delete removes the car. */
@RunWith(RobolectricTestRunner::class)
class CarNotEligibleTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun rejectedCarListsReasonsThenDeletes() {
        graph.api.server.find("hostCars", "id", "302").addProperty("note", "Too old,Damaged")
        val viewModel = graph.viewModelOf(SelnoNorFragment().apply { arguments = SelnoNorFragmentArgs(carId = 302, gotMainOnClose = false).toBundle() }, SelnoNorViewModel::class.java)
        graph.awaitUntil { viewModel.uiState.value.rejectReasons.isNotEmpty() }
        assertEquals(listOf("Too old", "Damaged"), viewModel.uiState.value.rejectReasons)

        viewModel.onDeleteCarClicked()
        graph.awaitUntil { viewModel.uiState.value.nextAction != null }
        assertEquals(listOf("HST001"), runBlocking { graph.hosts.getHostCars() }.map { it.plateNumberOrVin })
    }
}
