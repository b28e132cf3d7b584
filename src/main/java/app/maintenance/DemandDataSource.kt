package app.maintenance

import maintenance.MaintenanceDemandCarInfoEntity
import maintenance.PolygonArea

/**
 * The city sectors' car demand and their outlines, for the service staff's availability layer.
 */
interface DemandDataSource {
    suspend fun fetchDemandInfo(): MaintenanceDemandCarInfoEntity

    suspend fun fetchPolygonAreas(): List<PolygonArea>
}
