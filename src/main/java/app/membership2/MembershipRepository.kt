package app.membership2

import app.membership3.MembershipPlan
import kotlinx.coroutines.flow.StateFlow

/**
 * The membership plans offered to the user, kept after the last fetch
 * (app.membership.MembershipRepositoryImpl).
 */
interface MembershipRepository {

    val plansFlow: StateFlow<List<MembershipPlan>>

    /**
     * The cached plans, fetched first when none are cached.
     */
    suspend fun getPlans(): List<MembershipPlan>

    suspend fun fetchPlans(): List<MembershipPlan>
}
