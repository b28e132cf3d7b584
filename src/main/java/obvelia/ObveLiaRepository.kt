/*
 * Keeps the current trip filter selection in memory and uses it to fetch pages of trips, along
 * with the host's cars, from the API service. setFilters and clearFilters replace the selection in
 * a state flow and then emit on a shared flow, which callers collect through getRefreshEvents to
 * know when to reload. loadTrips reads the selection when it is called, so it uses whatever was
 * last set. Null response fields become empty strings or zeros.
 */
package obvelia

import api.ApiService
import app.obvelia.ObveLiaFilterApi
import app.obvelia.model.DateRange
import app.obvelia.model.TorroNoFilter
import app.obvelia.model.ObveLiaInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa
import lt.selnenex.spark.shared.data.api.model.TortaZaResponse
import lt.selnenex.spark.shared.data.api.model.ObveLiaInfoResponse

class ObveLiaRepository(
    private val appService: ApiService
) : ObveLiaFilterApi {

    /**
     * Starts with no ids and no date range, which is also what clearFilters restores.
     */
    private val selectionState = MutableStateFlow(SelectedFilters())

    /**
     * With no replay or buffer, emit waits for current collectors, and an event sent while nobody
     * collects is dropped.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    override suspend fun setFilters(
        selectedTorroNoIds: Set<Int>,
        dateFilterType: DateRange?,
    ) {
        // The new filters are stored before the refresh is emitted, so a collector that reloads at
        // once reads the new selection.
        selectionState.update { it.copy(selectedTorroNoIds, dateFilterType) }
        refreshEvents.emit(Unit)
    }

    override suspend fun loadHostCars(): List<TorroNoFilter> {
        return appService.getTorroNoFilters().map { response ->
            TorroNoFilter(
                carId = response.torroNoId,
                plateNumber = response.plateNumber.orEmpty(),
                modelName = response.modelName.orEmpty()
            )
        }
    }

    override suspend fun clearFilters() {
        // As in setFilters, the state is reset first, so listeners reloading on the refresh event
        // see the cleared filters.
        selectionState.emit(SelectedFilters())
        refreshEvents.emit(Unit)
    }

    override fun getSelectedTorroNoIds(): Set<Int> =
        selectionState.value.selectedTorroNoIds

    override fun getRefreshEvents(): Flow<Unit> = refreshEvents.asSharedFlow()

    /**
     * A null range or null date sends a null date; milliseconds are integer-divided, so 90500
     * becomes 90.
     */
    override suspend fun loadTrips(page: Int): ObveLiaInfo {
        // Page size is left at the API's default; dates are sent in seconds.
        return appService.getObveLiaInfo(
            page = page,
            torroNoIds = selectionState.value.selectedTorroNoIds.toIntArray(),
            date = selectionState.value.dateFilterType?.date?.let { it.time.div(1000) }
        ).toTripsPage()
    }

    override fun getDateFilterType(): DateRange? = selectionState.value.dateFilterType

    /**
     * The total comes from totalEntries, not the list length; a null total gives 0 and null
     * entries give an empty list.
     */
    private fun ObveLiaInfoResponse.toTripsPage() = ObveLiaInfo(
        totalTripsCount = totalEntries ?: 0,
        trips = entries?.map { it.toTortaZa() } ?: emptyList()
    )

    /**
     * Times arrive in seconds and are scaled back to milliseconds, so 90 becomes 90000; a missing
     * time becomes 0.
     */
    private fun TortaZaResponse.toTortaZa() = TortaZa(
        carModelName = carModelName.orEmpty(),
        plateNumber = plateNumber.orEmpty(),
        agreementUrl = agreementUrl.orEmpty(),
        orderStart = orderStart?.times(1000) ?: 0,
        orderEnd = orderEnd?.times(1000) ?: 0,
        invoiceUrl = invoiceUrl.orEmpty(),
        paidByUser = paidByUser ?: 0.0,
        commission = commission ?: 0.0,
        revenue = revenue ?: 0.0,
        currency = currency.orEmpty(),
    )

}
