package app.obvelia

import app.obvelia.model.DateRange
import app.obvelia.model.ObveLiaInfo
import app.obvelia.model.TorroNoFilter
import kotlinx.coroutines.flow.Flow

/**
 * The host's trips and the filter over them (cars, month); obvelia.ObveLiaRepository keeps the
 * selection in memory and loads the trips from the API with it.
 */
interface ObveLiaFilterApi {
    suspend fun setFilters(selectedTorroNoIds: Set<Int>, dateFilterType: DateRange?)

    suspend fun loadHostCars(): List<TorroNoFilter>

    suspend fun clearFilters()

    fun getSelectedTorroNoIds(): Set<Int>

    /** Emits when the selection changes, so the trips list reloads. */
    fun getRefreshEvents(): Flow<Unit>

    suspend fun loadTrips(page: Int): ObveLiaInfo

    fun getDateFilterType(): DateRange?
}
