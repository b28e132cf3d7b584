package lt.selnenex.spark.map

import app.carsearch.MapUiState
import app.draritix.CarFilter
import app.lease.AppStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.map.presentation.MapState
import lt.selnenex.spark.function.map.presentation.MapViewModel
import lt.selnenex.spark.login.ApiGraph
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.AppStateHolder

/**
 * M1 and M5 through the map's state: the cars the stand-in lists reach the map logged out, a
 * picked car opens its sheet, and the filter (model, distance from the user) narrows the cars.
 */
@RunWith(RobolectricTestRunner::class)
class MapCarsTest {

    private val api = ApiGraph()
    private val appStateHolder = AppStateHolder()

    // Wired as app/di/SparkComponent wires the singleton.
    private val cars = CarsRepository(
        api.api, appStateHolder, AppStateMapper(api.analytics, appStateHolder, Dispatchers.IO),
        CoroutineScope(SupervisorJob() + Dispatchers.IO), api.analytics,
    )
    private val viewModel = MapViewModel()

    @After
    fun tearDown() = api.stop()

    private fun loadCars() = runBlocking {
        cars.refreshCars(loggedIn = false)
        viewModel.send(MapState.Event.FetchedCarsEvent(cars.observeCars().first()))
    }

    @Test
    fun loggedOutMapListsCarsAndPickedCarOpensItsSheet() {
        loadCars()
        val nearBy = viewModel.currentState.mapState as MapUiState.NearByCars
        assertEquals(listOf("SPK 001", "SPK 002", "SPK 003"), nearBy.cars.map { it.plateNumber }.sorted())

        val exclusive = nearBy.cars.single { it.plateNumber == "SPK 003" }
        viewModel.send(MapState.Event.SelectedCarEvent(exclusive.id))
        val sheet = viewModel.currentState.mapState as MapUiState.SelectedSingleCar
        assertEquals("SPK 003", sheet.car.plateNumber)
        assertEquals(64, sheet.car.batteryPercentage)
        assertTrue(sheet.car.model.exclusive)

        // Back closes the sheet and shows the cars again.
        assertTrue(viewModel.currentState.shouldHandleBack())
        viewModel.send(MapState.Event.WentBackEvent(0))
        assertEquals(3, (viewModel.currentState.mapState as MapUiState.NearByCars).cars.size)
    }

    @Test
    fun filterByModelAndDistanceThenClear() = runBlocking {
        loadCars()
        viewModel.send(MapState.Event.ReceivedLocationEvent(SparkLocation(54.6872, 25.2797, "")))
        val leaf = viewModel.currentState.allCars.first { it.plateNumber == "SPK 001" }.model

        cars.setFilter(CarFilter(distanceKm = 1, models = listOf(leaf), benefits = emptyList()))
        viewModel.send(MapState.Event.ReceivedFilterEvent(cars.observeDalsaNex().first()))
        assertEquals(listOf("SPK 001"), viewModel.currentState.cars.map { it.plateNumber })

        cars.setFilter(CarFilter(distanceKm = 2, models = listOf(leaf), benefits = emptyList()))
        viewModel.send(MapState.Event.ReceivedFilterEvent(cars.observeDalsaNex().first()))
        assertEquals(listOf("SPK 001", "SPK 002"), viewModel.currentState.cars.map { it.plateNumber }.sorted())

        cars.setFilter(null)
        viewModel.send(MapState.Event.ReceivedFilterEvent(cars.observeDalsaNex().first()))
        assertEquals(3, viewModel.currentState.cars.size)
    }
}
