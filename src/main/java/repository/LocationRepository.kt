package repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.di.AppConfig
import com.google.android.gms.location.Priority
import com.patloew.colocation.CoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach
import settings2.AppSettingsRepository

/**
 * The device location. Every fix it hands out is also stored in the settings, from where the API
 * headers (X-Latitude, X-Longitude) send it. Without the location permission it yields nothing.
 */
class LocationRepository(
    private val context: Context,
    private val coLocation: CoLocation,
    private val appSettingsRepository: AppSettingsRepository,
) {

    /**
     * Updates at the app's location request; empty without the permission.
     */
    val locationUpdates: Flow<Location>
        get() = if (hasPermission()) {
            coLocation.getLocationUpdates(AppConfig.locationRequest).onEach { store(it) }
        } else {
            emptyFlow()
        }

    fun observeLocation(): Flow<Location> = locationUpdates

    suspend fun getLastLocation(): Location? =
        if (hasPermission()) coLocation.getLastLocation()?.also { store(it) } else null

    /**
     * Asks for one fresh fix and stores it.
     */
    suspend fun refresh() {
        if (hasPermission()) {
            coLocation.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY)?.let { store(it) }
        }
    }

    private fun store(location: Location) {
        appSettingsRepository.setLatitude(location.latitude)
        appSettingsRepository.setLongitude(location.longitude)
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
