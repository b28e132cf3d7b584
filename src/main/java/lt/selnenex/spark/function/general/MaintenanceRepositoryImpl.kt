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
import java.util.concurrent.TimeUnit

internal class MaintenanceRepositoryImpl(
    private val maintenanceService: MaintenanceApi,
    private val sharedPreferences: SharedPreferences,
) : MaintenanceRepository {

    private val disposables = Qa.a_2()
    private val carsSubject = lb.a_2.S<List<MaintenanceCar>>(emptyList())
    private val carsObservable = carsSubject.v()
    private val searchHistorySubject: lb.a_2<List<MaintenanceCar>> = lb.a_2.R()
    override val pendingCars: Na.h_2<List<MaintenanceCar>> =
        searchHistorySubject.v()
    private val carSubject: lb.b_2<MaintenanceCar> = lb.b_2.R()
    private val carObservable: Na.h_2<MaintenanceCar> = carSubject.v()
    override val activeCars: Na.h_2<List<MaintenanceCar>> = carsObservable

    private val filtersSubject: lb.a_2<Map<QuickFilter, MaintenanceFilter>> =
        lb.a_2.S(mapOf())
    private val filtersObservable: Na.h_2<Map<QuickFilter, MaintenanceFilter>> =
        filtersSubject.v()
    override val filteredCars: Na.h_2<Map<QuickFilter, MaintenanceFilter>> = filtersObservable

    override fun clear() {
        onStart()
        carsSubject.j((listOf()))
    }

    override fun applyFilter(quickFilter: QuickFilter, filter: MaintenanceFilter?) {
        val map = filtersSubject.T()!!.toMutableMap()
        // A null filter removes that quick filter's entry, and a non-null one replaces it.
        if (filter == null) {
            map.remove(quickFilter)
        } else {
            map[quickFilter] = filter
        }
        filtersSubject.j(map)
    }

    /**
     * Returns null when no car has this id.
     */
    override fun getMaintenanceCar(id: Long): MaintenanceCar? = carsSubject.T()?.find { it.id == id }

    override fun onStart() {
        disposables.f()
    }

    override fun refresh() {
        loadCars()
    }

    override fun selectCar(car: MaintenanceCar) {
        // The selected car goes first, so it replaces any older history entry with the same plate
        // and always survives the trim.
        val list = mutableListOf(car)
        list.addAll(searchHistorySubject.T() ?: listOf())
        val newSet = HashSet<String?>()
        val distinctList = mutableListOf<MaintenanceCar>()

        // Keeps only the most recent entry for each plate number
        for (e in list) {
            if (newSet.add(e.plateNumber)) distinctList += e
        }

        // The new car is placed first, so the cap keeps the five most recent distinct plates. For
        // example, seven distinct plates are trimmed to the first five.
        val finalList = if (distinctList.size >= CACHE_SIZE) distinctList.subList(0, CACHE_SIZE)
            else distinctList

        searchHistorySubject.j(finalList)

        // This writes with a raw List adapter, while onStop reads back through a
        // List<MaintenanceCar> type under the same key.
        val adapter = AppConfig.instance.moshi.adapter(List::class.java)
        sharedPreferences.edit()
            .putString("maintenance_search_history", adapter.toJson(finalList))
            .apply()


        carSubject.j(car)
    }

    override fun selectFilter() = maintenanceService.getCars()
        .L(kb.a_2.b())
        .q(carsSubject::j)
        .w()

    override fun onStop() {
        val type = Types.newParameterizedType(List::class.java, MaintenanceCar::class.java)
        val adapter = AppConfig.instance.moshi.adapter<List<MaintenanceCar>>(type)

        val json = sharedPreferences.getString("maintenance_search_history", null)
        // Unparseable stored history is reported and treated as absent, so the search history is
        // left as it was.
        val history = try {
            json?.let(adapter::fromJson)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

        // Stored entries are used only for their plates. Cars come from carsSubject, so a stored
        // plate with no current car is dropped, and the order follows carsSubject rather than the
        // history.
        history?.map { it.plateNumber }?.let { list ->
            carsSubject.T()?.filter { it.plateNumber in list }.let {
                searchHistorySubject.j(it ?: listOf())
            }
        }
    }

    override fun getCompletedCars(): Na.h_2<MaintenanceCar> = carObservable

    override fun reload() = onStart()

    fun loadCars() {
        jb.a_2.a(
            maintenanceService.getCars()
                .L(kb.a_2.b())
                .A(Pa.a_2.a())
                // Subscribes again 10 seconds after completion and after an error
                .D { it.f(10L, TimeUnit.SECONDS) }
                .E { it.f(10L, TimeUnit.SECONDS) }
                .subscribeSafely(carsSubject::j),
            disposables
        )
    }

    companion object {
        /**
         * Upper bound on the number of cars kept in the search history.
         */
        private const val CACHE_SIZE = 5
    }

}
