package lt.selnenex.spark.base

import android.Manifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import util.distanceMeters
import util.toLatLng

class StartupCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            activity.languageRepository.observeLanguage().collect { language ->
                activity.onLanguageSelected(language)
            }
        }

        scope.launch {
            // Each refresh signal runs the use case in turn; signals wait while one runs.
            activity.languageRepository.observeRefresh().collect {
                activity.refreshLanguageUseCase.execute()
            }
        }

        // Starts a location refresh once permission is granted, unless one is still running.
        scope.launch {
            FlowKt.q(
                activity.permissionsRepository.requestPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ).collect { granted ->
                if (granted && activity.scopeJob?.isActive != true) {
                    // The job is stored so a later grant while it runs starts no second refresh; a
                    // finished or null job allows a new one.
                    activity.scopeJob = launch { activity.locationRepository.refresh() }
                }
            }
        }

        // Keeps the distance to the nearest car up to date.
        scope.launch {
            // Emits only after both flows have a value; no cars yields null, which is saved as the
            // nearest distance.
            combine(
                activity.carsRepository.observeCars(),
                activity.locationRepository.observeLocation()
            ) { cars, location ->
                cars.minOfOrNull { car -> distanceMeters(car.location, location.toLatLng()) }
            }.collectLatest { minDistance ->
                activity.appSettingsRepository.setDistanceToCar(minDistance)
            }
        }
    }
}
