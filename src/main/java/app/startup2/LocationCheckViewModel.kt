/*
 * For logged-in users whose last check is stale, sends a car availability check with the last
 * known location accuracy. When fine location is not granted, doExecute waits on the permission
 * flow. After a request, requestLocation stores the request time, which isLocationStale reads on
 * the next run.
 */
package app.startup2

import android.Manifest
import api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import repository.LocationRepository
import repository.PermissionsRepository
import settings2.AppSettingsRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider
import app.util.formatNumber
import java.util.Date

class LocationCheckViewModel(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val locationRepository: LocationRepository,
    private val permissionsRepository: PermissionsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val appService: ApiService,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        // Runs only when the user is logged in and the last successful check is older than the
        // stale limit.
        if (appSettingsRepository.isLoggedIn() && isLocationStale) {
            if (permissionsRepository.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocation()
            } else {
                // collect suspends until the flow completes, so one run can send a request on
                // every true emission. Staleness is not rechecked between emissions.
                permissionsRepository.observePermission(Manifest.permission.ACCESS_FINE_LOCATION).collect { granted ->
                    if (granted) {
                        requestLocation()
                    }
                }
            }
        }
    }

    private suspend fun requestLocation() {
        val location = locationRepository.getLastLocation()
        // With no last location nothing is sent and the timestamp stays old, so the next run tries
        // again.
        location?.let {
            appService.checkCarAvailability(
                accuracy = formatNumber(it.accuracy.toDouble(), localeTag = "en", groupingEnabled = false),
            )
            with(appSettingsRepository) {
                setLastCarAvailabilityRequestTimestamp(Date().time)
            }
        }
    }

    private val isLocationStale: Boolean
        get() {
            val date = Date().time
            // A missing timestamp counts as 0, so the difference exceeds the limit and the first
            // run is always stale.
            val lastLocationTime = appSettingsRepository.getLastCarAvailabilityRequestTimestamp() ?: 0L
            val diff = date - lastLocationTime
            return diff > LOCATION_STALE_TIME_MS
        }

    companion object {
        /**
         * 3 * 60 * 1000 = 180000 ms. Strictly more than this must have elapsed.
         */
        private const val LOCATION_STALE_TIME_MS = 3 * 60 * 1000
    }
}
