/*
 * Renders the change-membership UI for previews. Its view state sets only the plan list, taken
 * from MembershipPlans.instance, and every callback does nothing.
 */
package app.membership.changemembership

import androidx.compose.runtime.Composable
import membership2.MembershipPlans

internal object PreviewLambda {
    @Composable
    fun PreviewContent() {
        ChangeMembershipUi(
            viewState = ChangeMembershipViewState(
                availablePlans = MembershipPlans.instance.plans
            ),
            onGetPlanClicked = ::onPlanSelected,
            onPlanTermsAndConditionsClicked = ::onPlanDetailsClick,
            onBackClicked = ::onDismiss
        )
    }

    private fun onPlanSelected(planId: Long) = Unit

    private fun onPlanDetailsClick(planId: Long) = Unit

    private fun onDismiss() = Unit
}
