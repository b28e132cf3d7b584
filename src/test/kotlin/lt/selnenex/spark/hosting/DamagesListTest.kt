package lt.selnenex.spark.hosting

import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragment
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioFragmentArgs
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.BriviRioViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1: staff open car AB123's reported damages: the two from carDamage/{carId}, each with its part and photos. */
@RunWith(RobolectricTestRunner::class)
class DamagesListTest {

    private val graph = HostGraph("sam@spark.test", "Staff1!")

    @After
    fun tearDown() = graph.stop()

    @Test
    fun carDamagesListed() {
        val screen = BriviRioFragment().apply { arguments = BriviRioFragmentArgs(201, "AB123", CarSource.EvService).toBundle() }
        val viewModel = graph.viewModelOf(screen, BriviRioViewModel::class.java)
        graph.awaitUntil { !viewModel.uiState.value.isLoading }

        val state = viewModel.uiState.value
        assertEquals("AB123", state.plateNumber)
        assertEquals(listOf(CarPart.FrontBumper to 1, CarPart.DriverSideRearDoor to 2), state.briviRio.map { it.part to it.photoUrls.size })
        assertEquals("Small dent", state.briviRio[1].comment)
    }
}
