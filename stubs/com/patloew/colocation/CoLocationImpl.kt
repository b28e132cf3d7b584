// Stand-in for CoLocation (com.patloew.colocation:colocation), which the Maven registry does not
// serve: the LocationManager-backed implementation behind CoLocation.from.
package com.patloew.colocation

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Answers CoLocation's calls from the platform's LocationManager providers chosen by providerFor,
 * where the real client asks the fused location provider. Both the one-shot fix and the update
 * flow register a listener on the main looper and remove it on the first fix, on cancellation or
 * when the collector stops.
 */
internal class CoLocationImpl(context: Context) : CoLocation {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override suspend fun getLastLocation(): Location? =
        locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }

    override suspend fun getCurrentLocation(priority: Int): Location? {
        val provider = providerFor(priority) ?: return null
        return suspendCancellableCoroutine { continuation ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationManager.removeUpdates(this)
                    if (continuation.isActive) continuation.resume(location)
                }

                override fun onProviderDisabled(provider: String) {
                    locationManager.removeUpdates(this)
                    if (continuation.isActive) continuation.resume(null)
                }

                override fun onProviderEnabled(provider: String) = Unit

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
            }
            locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
            continuation.invokeOnCancellation { locationManager.removeUpdates(listener) }
        }
    }

    /**
     * With no enabled provider the flow stays open without values.
     */
    override fun getLocationUpdates(locationRequest: LocationRequest): Flow<Location> = callbackFlow {
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                trySend(location)
            }

            override fun onProviderDisabled(provider: String) = Unit

            override fun onProviderEnabled(provider: String) = Unit

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
        }
        val provider = providerFor(locationRequest.priority)
        if (provider != null) {
            locationManager.requestLocationUpdates(
                provider,
                locationRequest.intervalMillis,
                locationRequest.minUpdateDistanceMeters,
                listener,
                Looper.getMainLooper()
            )
        }
        awaitClose { locationManager.removeUpdates(listener) }
    }

    /**
     * High accuracy prefers GPS, the other priorities the network provider; either falls back to
     * any enabled provider.
     */
    private fun providerFor(priority: Int): String? {
        val enabled = locationManager.getProviders(true)
        val preferred = if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        } else {
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        }
        return preferred.firstOrNull { it in enabled } ?: enabled.firstOrNull()
    }
}
