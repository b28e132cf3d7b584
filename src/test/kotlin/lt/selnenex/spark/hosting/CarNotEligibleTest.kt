package lt.selnenex.spark.hosting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.di.DiHostActivity
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragment
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val activity = Robolectric.buildActivity(DiHostActivity::class.java).setup().get()
        val fragment = SelnoNorFragment().apply { arguments = SelnoNorFragmentArgs(carId = 302, gotMainOnClose = false).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(fragment, "selnoNor").setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        val viewModel = ViewModelProvider(fragment)[SelnoNorViewModel::class.java]
        graph.awaitUntil { viewModel.uiState.value.rejectReasons.isNotEmpty() }
        assertEquals(listOf("Too old", "Damaged"), viewModel.uiState.value.rejectReasons)

        viewModel.onDeleteCarClicked()
        graph.awaitUntil { viewModel.uiState.value.nextAction != null }
        assertEquals(listOf("HST001"), runBlocking { graph.hosts.getHostCars() }.map { it.plateNumberOrVin })
    }
}
