/*
 * Activates a membership plan for the chosen payment type, then reloads the profile and refreshes
 * the cars so that later reads reflect the new plan.
 */
package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class ActivateMembershipPlan(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
    private val profileRepository: ProfileRepository,
    private val carsRepository: CarsRepository,
) : SuspendUseCase<ActivateMembershipPlanParams, Unit>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    override suspend fun doExecute(params: ActivateMembershipPlanParams) {
        // A failure here is not caught in this method, so the profile and cars refresh below never
        // runs.
        membershipRepository.activateMembership(
            params.paymentType,
            params.planId
        )

        // Refresh failures are ignored; a failed profile load skips the cars refresh
        runCatching {
            profileRepository.loadProfile()
            carsRepository.refreshCars()
        }
    }
}
