package lt.selnenex.spark.hosting

import app.torlaro.CarDeleteConfirmationDialog
import app.torlaro.HostingMyCarsViewModel
import app.torlaro.NavigateToCarDetails
import app.torlaro.TortaZaDialog
import app.torlaro.TorroNoListMapper
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p2p.host.DeleteTorroNoUseCase
import torlaro.GetP2pHostCarsUseCase

/** P8: the host's two cars by status; a free car opens its details; manage mode deletes one. */
@RunWith(RobolectricTestRunner::class)
class MyHostedCarsTest {

    private val graph = HostGraph()

    @After
    fun tearDown() = graph.stop()

    @Test
    fun carsByStatusThenDeleteOne() {
        val a = graph.api
        val viewModel = HostingMyCarsViewModel(
            GetP2pHostCarsUseCase(Dispatchers.IO, a.analytics, a.resources, graph.hosts),
            DeleteTorroNoUseCase(Dispatchers.IO, a.analytics, a.resources, graph.hosts),
            TorroNoListMapper(a.resources, Dispatchers.IO),
        )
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
