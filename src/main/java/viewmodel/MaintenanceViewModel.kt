/*
 * Tracks the selected map layer, starting at Cars, and loads the sectors' demand while
 * Availability is selected. onLayerSelected writes the StateFlow that availabilityAreas filters. A
 * collector therefore gets one MaintenanceEntity each time the layer becomes Availability,
 * including at once if it already is when collection starts.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.maintenance.DemandDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import lt.selnenex.spark.function.maintenance.MaintenanceLayers
import lt.selnenex.spark.function.maintenance.presentation.MaintenanceLayerEvent
import maintenance.Location
import maintenance.MaintenanceEntity
import maintenance.PolygonInfoEntity

/**
 * The service-staff map's layer choice, and the city sectors' demand for the availability layer.
 */
class MaintenanceViewModel(private val demandRepository: DemandDataSource) : ViewModel() {

    private val _selectedLayer = MutableStateFlow(MaintenanceLayers.Cars)
    val selectedLayer: StateFlow<MaintenanceLayers> = _selectedLayer.asStateFlow()

    fun onLayerSelected(event: MaintenanceLayerEvent) {
        // Any event other than OnShowAvailabilityLayer selects Cars. A StateFlow ignores an equal
        // value, so selecting Availability twice in a row does not reload.
        _selectedLayer.value = if (event is MaintenanceLayerEvent.OnShowAvailabilityLayer) MaintenanceLayers.Availability else MaintenanceLayers.Cars
    }

    /**
     * Each time the availability layer is chosen: the sectors (outline, centre, current and demanded
     * car counts, joined by id) and the cars in maintenance.
     */
    fun availabilityAreas(): Flow<MaintenanceEntity> = selectedLayer
        .filter { it == MaintenanceLayers.Availability }
        .map {
            // Both fetches run one after the other for each emission; an exception from either
            // ends the flow at the collector.
            val info = demandRepository.fetchDemandInfo()
            val demands = info.demands.associateBy { it.id }
            // Areas with no demand entry of the same id are dropped; when demand ids repeat,
            // associateBy keeps the last entry.
            val polygons = demandRepository.fetchPolygonAreas().mapNotNull { area ->
                val demand = demands[area.id] ?: return@mapNotNull null
                // The centre is the plain mean of the outline points: latitudes 54.0 and 54.2 give
                // 54.1. An empty outline gives a null centre instead of NaN averages.
                val center = area.bounds.takeIf { it.isNotEmpty() }
                    ?.let { points -> Location(points.map { it.latitude }.average(), points.map { it.longitude }.average()) }
                PolygonInfoEntity(area.id, demand.carCurrentCount, demand.carDemandedCount, center, area.bounds)
            }
            MaintenanceEntity(info.carMaintenances, polygons)
        }
}
