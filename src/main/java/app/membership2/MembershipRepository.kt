package app.membership2

import app.membership3.MembershipBillingData
import app.membership3.MembershipPlan
import app.membership3.MembershipPromo
import kotlinx.coroutines.flow.StateFlow
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import lt.selnenex.spark.shared.data.model.MembershipLimits

/**
 * The membership plans offered to the user, kept after the last fetch
 * (app.membership.MembershipRepositoryImpl).
 */
interface MembershipRepository {

    val plansFlow: StateFlow<List<MembershipPlan>>

    val ratesPromoFlow: StateFlow<MembershipPromo?>

    suspend fun getBillings(page: Int): MembershipBillingData

    /**
     * The cached plans, fetched first when none are cached.
     */
    suspend fun getPlans(): List<MembershipPlan>

    suspend fun getPlan(planId: Long): MembershipPlan

    suspend fun activateMembership(paymentPlan: MembershipPaymentType, planId: Long)

    suspend fun fetchPlans(): List<MembershipPlan>

    suspend fun fetchLimits(): MembershipLimits
}
