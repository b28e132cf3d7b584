/*
 * Copies the city-sector responses into the availability layer's entity types field by field, with
 * no filtering. toDemandInfo takes the car maintenance list and the sector demand list from one
 * response, and toPolygonArea maps one area's bounds.
 */
package app.maintenance

import lt.selnenex.spark.function.maintenance.data.model.MaintenanceDemandInfoResponse
import lt.selnenex.spark.function.maintenance.data.model.PolygonAreaResponse
import maintenance.Location
import maintenance.MaintenanceCarInfoEntity
import maintenance.MaintenanceDemandCarInfoEntity
import maintenance.MaintenanceDemandEntity
import maintenance.PolygonArea
import maintenance.PolygonBoundsEntity

/**
 * Turns the city sector answers into the availability layer's entities.
 */
object DemandMapper {
    fun toDemandInfo(response: MaintenanceDemandInfoResponse) = MaintenanceDemandCarInfoEntity(
        carMaintenances = response.carMaintenances.map {
            // The location is rebuilt from its latitude and longitude, and activated is passed
            // through unchanged.
            MaintenanceCarInfoEntity(it.id, Location(it.location.latitude, it.location.longitude), it.activated)
        },
        demands = response.citySectors.map { MaintenanceDemandEntity(it.id, it.carCurrentCount, it.carDemandedCount) },
    )

    /**
     * The bounds keep their response order, which is the order of the outline's points.
     */
    fun toPolygonArea(response: PolygonAreaResponse) =
        PolygonArea(response.id, response.bounds.map { PolygonBoundsEntity(it.latitude, it.longitude) })
}
