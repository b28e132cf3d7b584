/*
 * Starts four coroutines in the given scope, each linking an activity repository to a side effect,
 * and returns as soon as they are launched. Two coroutines collect the same language events: one
 * applies each language and the other refreshes language-specific data. A third coroutine requests
 * location permissions and, if they are granted, starts a location refresh that is tracked in the
 * activity's scopeJob. The fourth coroutine stores the distance to the nearest car in the app
 * settings.
 */
package lt.selnenex.spark.base

import android.Manifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.util.distanceMeters
import com.google.android.gms.maps.model.LatLng

class StartupCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.languageRepository.languageEvents.collect { language ->
                activity.applyLanguage(language)
            }
        }

        scope.launch {
            activity.languageRepository.languageEvents.collect {
                activity.refreshLanguageSpecificDataUseCase.execute()
            }
        }

        // Starts a location refresh once permission is granted, unless one is still running.
        scope.launch {
            // The permission request is made once, before flowOf wraps its result, so collect
            // receives a single value.
            flowOf(
                activity.permissionsRepository.requestPermissions(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ))
            ).collect { granted ->
                if (granted && activity.scopeJob?.isActive != true) {
                    // This launch uses the enclosing coroutine's scope, so the refresh runs as its
                    // child.
                    activity.scopeJob = launch { activity.locationRepository.refresh() }
                }
            }
        }

        // Keeps the distance to the nearest car up to date.
        scope.launch {
            // With no cars, minOfOrNull gives null, and that null is saved as the distance.
            combine(
                activity.carsRepository.observeCars(),
                activity.locationRepository.observeLocation()
            ) { cars, location ->
                cars.minOfOrNull { car -> car.location.distanceMeters(LatLng(location.latitude, location.longitude)) }
            }.collectLatest { minDistance ->
                activity.appSettingsRepository.setDistanceToCar(minDistance?.toDouble())
            }
        }
    }
}
