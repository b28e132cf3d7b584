// Stand-in for CoLocation (com.patloew.colocation:colocation), which the Maven registry does not
// serve: a small working replacement that gets locations through the Android API
// (android.location.LocationManager) instead of the fused location provider. Calls need the
// location permission, as with the real client.
package com.patloew.colocation

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.flow.Flow

interface CoLocation {

    /**
     * The newest last known location over all providers; null when there is none.
     */
    suspend fun getLastLocation(): Location?

    /**
     * Waits for one fresh fix for the priority (a com.google.android.gms.location.Priority
     * value); null when no provider is enabled.
     */
    suspend fun getCurrentLocation(priority: Int): Location?

    /**
     * Location updates at the request's priority, interval and minimum distance, until the
     * collector stops.
     */
    fun getLocationUpdates(locationRequest: LocationRequest): Flow<Location>

    companion object {
        @JvmStatic
        fun from(context: Context): CoLocation = CoLocationImpl(context.applicationContext)
    }
}
