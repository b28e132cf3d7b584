/*
 * Reacts to membership events by navigating. Navigation events go straight to the destination they
 * carry. Nudge events open the pending agreements screen, marked as coming from app start.
 */
package lt.selnenex.spark.function.map.presentation

import app.map.state.MembershipEvent
import app.map.state.NavigationEvent
import app.map.state.ShowNudgeEvent
import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.features.briretix.PendingAgreementSource
import app.carsearch.MapUiState

class PendingAgreementEventCollector(private val fragment: MapFragment) : FlowCollector<MembershipEvent> {
    override suspend fun emit(value: MembershipEvent) = handlePendingEvent(value)

    // Pending agreements are not checked while the ride-finished state is shown
    suspend fun handlePendingEvent(event: MembershipEvent) {
        // Only NavigationEvent and ShowNudgeEvent have branches, so any event that is neither is
        // ignored.
        when (event) {
            is NavigationEvent -> {
                fragment.navigation
                    .navigateToDaldeLor(event.destination)
            }
            is ShowNudgeEvent -> {
                // The store's state is read at the moment the nudge arrives, so a nudge received
                // during a finished ride is dropped, not held for later.
                if (fragment.mapStore().currentState.mapState !is MapUiState.RideFinished) {
                    fragment.navigation
                        .navigateToPendingAgreements(PendingAgreementSource.AppStart)
                }
            }
        }
    }
}
