/*
 * Bridges the map-loaded callback to coroutines by resuming the stored continuation with Unit once
 * the map reports it has finished loading.
 */
package lt.selnenex.spark.function.map.presentation

import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MapLoadedCallback(private val continuation: Continuation<Unit>) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        continuation.resume(Unit)
    }
}
