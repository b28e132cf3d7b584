/*
 * Loads maintenance demand data and polygon areas from MaintenanceApi and converts the responses
 * with DemandMapper. Each fetch catches any exception, logs it through AppLogger and returns an
 * empty result, so callers get empty data instead of an error.
 */
package app.maintenance

import app.api.MaintenanceApi
import logging.AppLogger
import maintenance.MaintenanceDemandCarInfoEntity
import maintenance.PolygonArea

class DemandRepository(
    private val api: MaintenanceApi,
) : DemandDataSource {

    override suspend fun fetchDemandInfo(): MaintenanceDemandCarInfoEntity {
        return try {
            val response = api.getMaintenanceDemandInfo()
            DemandMapper.toDemandInfo(response)
        } catch (e: Exception) {
            AppLogger.logError(e)
            // Both lists are empty when either the request or the mapping fails.
            MaintenanceDemandCarInfoEntity(emptyList(), emptyList())
        }
    }

    override suspend fun fetchPolygonAreas(): List<PolygonArea> {
        return try {
            val response = api.getPolygonAreas()
            response.map { DemandMapper.toPolygonArea(it) }
        } catch (e: Exception) {
            AppLogger.logError(e)
            emptyList()
        }
    }
}
