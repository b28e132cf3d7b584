package lt.selnenex.spark.function.map.presentation

import lt.selnenex.spark.shared.data.api.model.ActivateRadarRequest
import usecase2.UseCaseResult
import util.showErrorDialog

/**
 * Runs the route use case for the given position and time, shows an error dialog
 * on failure and notifies the view model in both cases.
 */
internal class RouteFetchLambda(
    private val lat: Double,
    private val lng: Double,
    private val radius: Int,
    private val timeInSeconds: Long,
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        val request = ActivateRadarRequest(
            centerLatitude = lat,
            centerLongitude = lng,
            radiusMeters = radius,
            startTime = timeInSeconds
        )
        // Both outcomes send the same canceled event, so the view model leaves the route state
        // whatever the result.
        when (val result = fragment.activateRadarUseCase.execute(request)) {
            is UseCaseResult.Error -> {
                // The dialog is shown before the event is sent, so it appears even if the state
                // change tears down the screen.
                fragment.showErrorDialog(result.error.errorMessage)
                fragment.viewModel.send(MapState.Event.ReceivedReservationCanceledEvent)
            }

            is UseCaseResult.Success -> {
                fragment.viewModel.send(MapState.Event.ReceivedReservationCanceledEvent)
            }
        }
    }

}
