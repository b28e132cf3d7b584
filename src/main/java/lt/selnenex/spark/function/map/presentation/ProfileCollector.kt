package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.api.model.Profile

/**
 * Passes profile changes to the map view model, logging the membership status
 * once for the first non-null profile.
 */
internal class ProfileCollector(
    private val fragment: MapFragment
) : FlowCollector<Profile?> {
    override suspend fun emit(value: Profile?) = applyProfile(value)

    suspend fun applyProfile(profile: Profile?) {
        // Starts from the state's triggered flag; when it is true, or while the map is filtering,
        // the analytics calls are skipped for this profile.
        var membershipStatusEventTriggered = fragment.viewModel.currentState.membershipStatusEventTriggered
        // A null profile never logs and keeps the flag as read from state.
        if (!membershipStatusEventTriggered && !fragment.viewModel.currentState.isFiltering && profile != null) {
            // Both trackers receive identical values; the plan id is null when there is no
            // membership plan.
            fragment.analyticsTracker.logMembershipStatusToFacebook(
                isAvailable = profile.membershipAvailable,
                planId = profile.userMembershipPlan?.id
            )
            fragment.analyticsTracker.logMembershipStatus(
                isAvailable = profile.membershipAvailable,
                planId = profile.userMembershipPlan?.id
            )
            // Reported back to the view model so later emissions can see the status was already
            // logged.
            membershipStatusEventTriggered = true
        }

        // The event is always sent, null profile included, stamped with the current time in whole
        // seconds.
        fragment.viewModel.send(
            MapState.Event.ChangedProfileEvent(
                profile = profile,
                timeInSeconds = System.currentTimeMillis() / 1000,
                membershipStatusEventTriggered = membershipStatusEventTriggered
            )
        )
    }
}
