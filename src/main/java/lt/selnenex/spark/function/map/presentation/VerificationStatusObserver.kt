/*
 * Forwards each verification status from the user status provider to the view model as a
 * ReceivedUserStatus event; invoke suspends while the flow is collected.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope

class VerificationStatusObserver(
    private val fragment: MapFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.userStatusProvider.verificationStatusFlow.collect {
            fragment.viewModel.dispatch(
                MapState.MapEvent.ReceivedUserStatus(it)
            )
        }
    }
}
