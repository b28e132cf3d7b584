/*
 * Holds the membership plan selection as a state flow that starts as null. selectPlan looks up a
 * plan in the repository's current plan list, and clearSelection resets the selection to null.
 */
package state

import app.membership2.MembershipRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MembershipPlanHolder(private val membershipRepository: MembershipRepository) {
    private val mutableCurrentPlan = MutableStateFlow<CurrentMembershipPlanData?>(null)
    val currentPlan = mutableCurrentPlan.asStateFlow()

    fun clearSelection() {
        mutableCurrentPlan.value = null
    }

    fun selectPlan(planId: Long?, isActive: Boolean?) {
        // This reads a one-time snapshot of plansFlow, so later changes to that list do not update
        // the selection; an id with no match leaves membershipPlan null.
        val planDataList = membershipRepository.plansFlow.value.filter { it.planId == planId }
        // A null isActive is stored as false, so a selected entry's isActive is never null.
        mutableCurrentPlan.value = CurrentMembershipPlanData(
            membershipPlan = planDataList.firstOrNull(),
            isActive = isActive ?: false
        )
    }
}
