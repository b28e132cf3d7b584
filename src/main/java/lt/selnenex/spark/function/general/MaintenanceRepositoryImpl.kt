/*
 * Keeps the maintenance car list, a quick-filter map, a short search history and a stream of
 * selected cars in Rx subjects, and callers get only read-only views of them. start() drops
 * earlier subscriptions, then begins polling the API for cars and restores the saved history.
 * stop() and clear() dispose those subscriptions. The history is saved as JSON in
 * SharedPreferences and, on load, is rebuilt from the first non-empty car list by matching plate
 * numbers. requestTransformer runs an action, then fetches the cars again into the same car
 * subject, so every observer of cars() sees the change.
 */
package lt.selnenex.spark.function.general

import android.content.SharedPreferences
import app.api.MaintenanceApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Types
import app.di.AppConfig
import function.MaintenanceRepository
import lt.selnenex.spark.function.maintenance.QuickFilter
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import app.maintenance2.MaintenanceFilter
import util.subscribeSafely
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

internal class MaintenanceRepositoryImpl(
    private val maintenanceService: MaintenanceApi,
    private val sharedPreferences: SharedPreferences,
) : MaintenanceRepository {

    /**
     * Holds the polling, history-restore and refresh subscriptions together, so stop() also
     * cancels a refresh that is still running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts with an empty list, so getMaintenanceCar and new subscribers have a value before the
     * first fetch returns.
     */
    private val carsSubject = BehaviorSubject.createDefault<List<MaintenanceCar>>(emptyList())
    private val carsObservable = carsSubject.hide()
    /**
     * Has no initial value, so history() subscribers receive nothing until selectCar or
     * loadHistory emits.
     */
    private val searchHistorySubject: BehaviorSubject<List<MaintenanceCar>> = BehaviorSubject.create()
    private val pendingCars: Observable<List<MaintenanceCar>> =
        searchHistorySubject.hide()
    /**
     * Does not replay, so only observers subscribed at the moment selectCar runs receive the car.
     */
    private val carSubject: PublishSubject<MaintenanceCar> = PublishSubject.create()
    private val carObservable: Observable<MaintenanceCar> = carSubject.hide()
    private val activeCars: Observable<List<MaintenanceCar>> = carsObservable

    private val filtersSubject: BehaviorSubject<Map<QuickFilter, MaintenanceFilter>> =
        BehaviorSubject.createDefault(mapOf())
    private val filtersObservable: Observable<Map<QuickFilter, MaintenanceFilter>> =
        filtersSubject.hide()
    private val filteredCars: Observable<Map<QuickFilter, MaintenanceFilter>> = filtersObservable

    override fun clear() {
        // Stopping first keeps a poll that is still running from overwriting the empty list
        // emitted next.
        stop()
        carsSubject.onNext((listOf()))
    }

    override fun saveFilter(quickFilter: QuickFilter, filter: MaintenanceFilter?) {
        // The default empty map means a value always exists here; copying it leaves the previously
        // emitted map unchanged for its observers.
        val map = filtersSubject.value!!.toMutableMap()
        // A null filter removes the quick filter's entry instead of storing null.
        if (filter == null) {
            map.remove(quickFilter)
        } else {
            map[quickFilter] = filter
        }
        filtersSubject.onNext(map)
    }

    /**
     * Searches the last emitted list, so it returns null before the first fetch or after clear().
     */
    override fun getMaintenanceCar(id: Long): MaintenanceCar? = carsSubject.value?.find { it.id == id }

    override fun start() {
        // Clearing first keeps a repeated start() from running two polling loops.
        disposables.clear()
        loadCars()
        loadHistory()
    }

    override fun stop() {
        disposables.clear()
    }

    override fun refresh() {
        // Errors are sent to Crashlytics instead of crashing, and the work is cancelled by stop()
        // or start().
        disposables.add(selectFilter().subscribe({}, FirebaseCrashlytics.getInstance()::recordException))
    }

    override fun selectCar(car: MaintenanceCar) {
        // The chosen car goes first so that it wins the deduplication by plate below.
        val list = mutableListOf(car)
        list.addAll(searchHistorySubject.value ?: listOf())
        val newSet = HashSet<String?>()
        val distinctList = mutableListOf<MaintenanceCar>()

        // Keeps only the most recent entry for each plate number
        for (e in list) {
            if (newSet.add(e.plateNumber)) distinctList += e
        }

        // Example: with six distinct plates, subList(0, 5) keeps the five newest and drops the
        // oldest.
        val finalList = if (distinctList.size >= CACHE_SIZE) distinctList.subList(0, CACHE_SIZE)
            else distinctList

        searchHistorySubject.onNext(finalList)

        val adapter = AppConfig.instance.moshi.adapter(List::class.java)
        sharedPreferences.edit()
            .putString("maintenance_search_history", adapter.toJson(finalList))
            .apply()


        carSubject.onNext(car)
    }

    /**
     * Fetches on the IO thread, pushes each list into carsSubject on the main thread, then drops
     * the values so that only completion or an error remains.
     */
    private fun selectFilter() = maintenanceService.getMaintenanceCars()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(carsSubject::onNext)
        .ignoreElements()

    private fun loadHistory() {
        val type = Types.newParameterizedType(List::class.java, MaintenanceCar::class.java)
        val adapter = AppConfig.instance.moshi.adapter<List<MaintenanceCar>>(type)

        val json = sharedPreferences.getString("maintenance_search_history", null)
        // Unreadable JSON is reported and treated the same as having no saved history.
        val history = try {
            json?.let(adapter::fromJson)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

        // Only the plate numbers are kept; the history becomes the cars from the first non-empty
        // list whose plates match, in that list's order.
        history?.map { it.plateNumber }?.let { list ->
            disposables.add(
                carsObservable.filter { it.isNotEmpty() }.firstElement()
                    .subscribe { cars -> searchHistorySubject.onNext(cars.filter { it.plateNumber in list }) }
            )
        }
    }

    override fun observeSelectedCar(): Observable<MaintenanceCar> = carObservable

    override fun cars() = activeCars

    override fun filters() = filteredCars

    override fun history() = pendingCars

    /**
     * A car action runs off the main thread, then the cars are fetched again so the change shows;
     * the result is delivered on the main thread.
     */
    override fun requestTransformer() = CompletableTransformer { request ->
        request.andThen(selectFilter()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun loadCars() {
        disposables.add(
            maintenanceService.getMaintenanceCars()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Subscribes again 10 seconds after completion and after an error
                .repeatWhen { it.delay(10L, TimeUnit.SECONDS) }
                .retryWhen { it.delay(10L, TimeUnit.SECONDS) }
                .subscribeSafely(carsSubject::onNext)
        )
    }

    companion object {
        /**
         * Maximum number of entries kept in the search history.
         */
        private const val CACHE_SIZE = 5
    }

}
