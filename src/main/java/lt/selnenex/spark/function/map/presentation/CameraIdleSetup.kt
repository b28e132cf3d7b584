/*
 * Connects the map camera to the fragment. An idle listener sends each settled camera position to
 * the fragment. A collected stream of camera moves reports every zoom to the fragment, and also to
 * the view model while in radar mode.
 */
package lt.selnenex.spark.function.map.presentation

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.CoroutineScope
import mapmode.MapMode
import app.maps.cameraMoves

class CameraIdleSetup(
    private val map: GoogleMap,
    private val fragment: MapFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        map.setOnCameraIdleListener {
            fragment.updateCameraPosition(map.cameraPosition)
        }

        // collect suspends until the flow completes, so invoke does not return while moves keep
        // arriving; that is why the idle listener is set before it.
        map.cameraMoves().collect {
            //dispatch to viewModel
            if (fragment.viewModel.currentState.mapState is MapMode.RadarState) {
                fragment.viewModel.dispatch(
                    MapState.MapEvent.RadarCameraZoomChanged(map.cameraPosition.zoom)
                )
            }
            fragment.updateZoom(map.cameraPosition.zoom)

        }
    }
}
