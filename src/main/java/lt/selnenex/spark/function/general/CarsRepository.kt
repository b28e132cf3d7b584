package lt.selnenex.spark.function.general

import api.ApiService
import app.di.AppConfig
import app.lease.AppStateMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.draritix.CarFilter
import app.lease.CarModelResponseMapper
import app.lease.CarResponseMapper
import app.lease.CarsDataMapper
import app.lease.LeaseEndedMapper2
import app.lease.LongTermTripData
import app.lease.LongTermTripGrouper
import app.lease.ObteTiaMapper
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarPart
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.LeaseEnded
import lt.selnenex.spark.shared.data.api.model.UrlContainer
import state.AppStateHolder
import app.usecase.CarsData
import app.util.Optional
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.runBlocking

/**
 * The app state (v3/state: the list hashes and the user's reservation or lease), polled every
 * AppConfig.pollInterval seconds while the device is online and kept in AppStateHolder.
 */
class CarsRepository(
    private val appService: ApiService,
    private val appStateHolder: AppStateHolder,
    private val appStateMapper: AppStateMapper,
    private val scope: CoroutineScope,
    private val analytics: AnalyticsTracker,
) {
    private var updates: Job? = null

    // The catalogues the cars and the app state are built from (rates, models by id), and the cars.
    private val obteTiaDataMap = mutableMapOf<Long, CarRateData>()
    private val carModelsDataMap = mutableMapOf<Long, CarModelData>()
    private val longTermTripsDataMap = mutableMapOf<Long, MutableList<LongTermTripData>>()
    private val catalogueLock = Mutex()
    private val cars = MutableStateFlow<List<Car>>(emptyList())
    private val filter = MutableStateFlow<CarFilter?>(null)

    @Volatile
    private var online = true

    // How many cars the map asks for (all when unset), and whether they were last loaded logged in.
    @Volatile
    private var carsCount: Int? = null
    private var loggedIn = true

    /**
     * Starts polling unless it already runs; a failed fetch waits for the next interval.
     */
    fun startUpdates() {
        if (updates?.isActive == true) return
        updates = scope.launch {
            while (isActive) {
                if (online) {
                    runCatching { updateAppState() }
                }
                delay(AppConfig.pollInterval * 1000)
            }
        }
    }

    fun onConnectionLost() {
        online = false
    }

    fun onConnectionRestored() {
        online = true
        scope.launch { runCatching { updateAppState() } }
    }

    fun hasActiveRental(): Boolean = appStateHolder.appState.let { it.lease != null || it.reservation != null }

    /**
     * Fetches the app state, stores it and returns it.
     */
    suspend fun fetchAppState(): AppState {
        val response = appService.getAppState()
        val appState = catalogueLock.withLock { appStateMapper.mapAppStateAsync(response, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) }
        appStateHolder.updateAppState(appState)
        return appState
    }

    suspend fun updateAppState() {
        fetchAppState()
    }

    fun updateAppState(appState: AppState) {
        appStateHolder.updateAppState(appState)
    }

    fun getAppState(): AppState = appStateHolder.appState

    fun observeCars(): Flow<List<Car>> = cars

    fun observeDalsaNex(): Flow<CarFilter?> = filter

    /**
     * The cars held now; empty when there are none.
     */
    fun getCars(): Optional<CarsData> = Optional(cars.value.let { carsCount?.let(it::take) ?: it }.takeIf { it.isNotEmpty() }?.let(::CarsData))

    fun setCarsCount(count: Int) {
        carsCount = count
    }

    /**
     * Loads the cars again, as they were last loaded, and returns them.
     */
    suspend fun reloadCars(): Optional<CarsData> {
        refreshCars(loggedIn)
        return getCars()
    }

    /**
     * The cars for a map screen, at most [cars] of them. The API serves one list of free cars for
     * every map, so the screen's ArcGIS minimum and the map id select nothing more.
     */
    fun observeCars(arcGisScreenMin: Long, mapId: Long?, cars: Int): Single<Optional<CarsData>> =
        Single.fromCallable {
            setCarsCount(cars)
            runBlocking { reloadCars() }
        }

    /**
     * Reports how long the user's trip lasts, in seconds.
     */
    suspend fun reportTripDuration(duration: Long) {
        appService.reportTripDuration(duration = duration)
    }

    fun setFilter(carFilter: CarFilter?) {
        filter.value = carFilter
    }

    /**
     * Loads rates, models and cars (the public lists when logged out), then the app state that
     * refers to them.
     */
    suspend fun refreshCars(loggedIn: Boolean = true) = withContext(Dispatchers.IO) {
        this@CarsRepository.loggedIn = loggedIn
        val obteTia = ObteTiaMapper().mapObteTia(if (loggedIn) appService.getObteTia().blockingGet() else appService.getPublicObteTia().blockingGet()).blockingGet()
        val carModels = CarModelResponseMapper().mapCarModels(if (loggedIn) appService.getCarModels().blockingGet() else appService.getPublicCarModels().blockingGet()).blockingGet()
        val groupedTrips = LongTermTripGrouper().observeGroupedTrips(if (loggedIn) appService.getLongTermTrips().blockingGet() else appService.getPublicLongTermTrips().blockingGet()).blockingGet()
        val carsData = CarResponseMapper().mapCars(if (loggedIn) appService.getCars().blockingGet() else appService.getPublicCars().blockingGet()).blockingGet()
        catalogueLock.withLock {
            obteTiaDataMap.putAll(obteTia)
            carModelsDataMap.putAll(carModels)
            groupedTrips.forEach { (modelId, trips) -> modelId?.let { longTermTripsDataMap[it] = trips.toMutableList() } }
            cars.value = CarsDataMapper(analytics).buildCars(obteTiaDataMap, carModelsDataMap, carsData.toMutableMap(), longTermTripsDataMap).first
        }
        if (loggedIn) fetchAppState()
    }

    suspend fun fetchDefaultStationInstructions(): UrlContainer = appService.getDefaultStationInstructions()

    /**
     * Ends the lease; the finished ride's car is built from the same catalogues as the cars.
     */
    suspend fun endLease(): LeaseEnded =
        appService.endLease().let { response -> catalogueLock.withLock { LeaseEndedMapper2().mapLeaseEnded(response, obteTiaDataMap, carModelsDataMap, longTermTripsDataMap) } }

    fun getCar(id: Long): Car? = cars.value.find { it.id == id }

    suspend fun getIxlaTo(carId: Long): List<CarDamage> = appService.getIxlaTo(carId).damages.orEmpty().map {
        CarDamage(CarPart.fromValue(it.part), it.comment.orEmpty(), it.images.orEmpty())
    }

    fun clear() {
        appStateHolder.reset()
    }
}
