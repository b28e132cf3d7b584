/*
 * Bridges the asynchronous map-ready callback to coroutines, resuming the stored continuation with
 * the ready GoogleMap so the suspended caller receives it as its result.
 */
package lt.selnenex.spark.function.map.presentation

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MapReadyCallback(private val continuation: Continuation<GoogleMap>) : OnMapReadyCallback {
    override fun onMapReady(it: GoogleMap) {
        continuation.resume(it)
    }
}
