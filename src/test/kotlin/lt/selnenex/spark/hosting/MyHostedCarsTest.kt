package lt.selnenex.spark.hosting

import app.torlaro.CarDeleteConfirmationDialog
import app.torlaro.HostingMyCarsViewModel
import app.torlaro.NavigateToCarDetails
import app.torlaro.TortaZaDialog
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.HostingMyCarsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P8: the host's two cars by status; a free car opens its details; manage mode deletes one. */
@RunWith(RobolectricTestRunner::class)
class MyHostedCarsTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun carsByStatusThenDeleteOne() {
        val viewModel = graph.viewModelOf(HostingMyCarsFragment(), HostingMyCarsViewModel::class.java)
        viewModel.refresh()
        graph.awaitUntil { !viewModel.state.value.isLoading }
        val cars = viewModel.state.value.cars
        assertEquals(listOf("HST001", "HST002"), cars.map { it.plateNumber })
        assertEquals(listOf(true, false), cars.map { it.enabled })

        viewModel.onCarClick(cars[0])
        assertEquals(301, (viewModel.state.value.action as NavigateToCarDetails).carId)
        viewModel.toggleManageMode()
        assertEquals(TortaZaDialog, viewModel.state.value.action)
        viewModel.enterManageMode()
        viewModel.onCarClick(cars[1])
        viewModel.deleteCar((viewModel.state.value.dialog as CarDeleteConfirmationDialog).carId)
        graph.awaitUntil { !viewModel.state.value.isLoading }
        assertEquals(listOf("HST001"), viewModel.state.value.cars.map { it.plateNumber })
        assertEquals(listOf("HST001"), graph.hosts.let { h -> kotlinx.coroutines.runBlocking { h.getHostCars() } }.map { it.plateNumberOrVin })
    }
}
