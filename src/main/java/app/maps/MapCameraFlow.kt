/*
 * Turns the map's camera-move callbacks into a Flow that emits Unit once per move.
 */
package app.maps

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun GoogleMap.cameraMoves():Flow<Unit>{
    return callbackFlow {
        setOnCameraMoveListener { trySend(Unit) }

        // The map holds a single camera-move listener, so a second collector replaces the first
        // one's listener, and closing either collector clears it.
        awaitClose{setOnCameraMoveListener(null)}
    }
}
