/*
 * Supplies preview content for the Manage Membership screen. Three composable lambdas build a
 * fixed ManageMembershipViewState around a weekly plan and render ManageMembershipScreenUi, with
 * every callback bound to an empty handler. The variants differ only in status text,
 * hasPendingPayments and hasNextPlan, so each screen branch can be viewed on its own. Two more
 * lambdas with a LazyItemScope receiver emit a 24dp vertical gap for use as lazy-list item
 * content. All members are getters, so each read returns a fresh lambda.
 */
package features.membership.manage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.membership2.PaymentStatusText
import designsystem.component.VerticalSpacer
import membership2.MembershipPlans

private object ManageMembershipComposables {
    val paidPlanPreviewLambda
        @Composable
        get() =
            @Composable {
                // The full status line and the date substring are passed separately, and
                // annotatedTitleStrings receives only that substring.
                val paymentStatusText = PaymentStatusText("Next payment 18 Jul, 2023", annotatedTitleStrings = listOf("Jul 18, 2023"))
                val viewState = ManageMembershipViewState(
                    paidPlanInfo = PaidPlanInfo(
                        planName = "MaaS",
                        planType = "Weekly",
                        planPrice = MembershipPlans.maasPlan,
                        validToDate = "Jul 18, 2023",
                        paymentStatusText = paymentStatusText,
                        hasPendingPayments = false
                    )
                )
                // The callbacks are function references to the empty handlers below, so tapping
                // anything in the preview has no effect.
                ManageMembershipScreenUi(
                    viewState = viewState,
                    onActivePlanClick = ::onManagePlan,
                    onUpdatePaymentMethodClick = ::onUpdatePayment,
                    onCancelMembership = ::onCancelPlan,
                    onViewBillingHistory = ::onViewHistory,
                    onClose = ::onClose
                )
            }

    /**
     * The three previews share the empty handlers that follow, and each handler does nothing when
     * invoked.
     */
    private fun onClose() {
    }

    private fun onViewHistory() {
    }

    private fun onCancelPlan() {
    }

    private fun onUpdatePayment() {
    }

    private fun onManagePlan() {
    }

    /**
     * This variant matches the paid preview except that hasNextPlan is true, which
     * ManageMembershipViewState turns into isPayable being true.
     */
    val nextPlanPreviewLambda
        @Composable
        get() =
            @Composable {
                val paymentStatusText = PaymentStatusText("Next payment 18 Jul, 2023", annotatedTitleStrings = listOf("Jul 18, 2023"))
                val viewState = ManageMembershipViewState(
                    paidPlanInfo = PaidPlanInfo(
                        planName = "MaaS",
                        planType = "Weekly",
                        planPrice = MembershipPlans.maasPlan,
                        validToDate = "Jul 18, 2023",
                        paymentStatusText = paymentStatusText,
                        hasPendingPayments = false,
                        hasNextPlan = true
                    )
                )
                ManageMembershipScreenUi(
                    viewState = viewState,
                    onActivePlanClick = ::onManagePlan,
                    onUpdatePaymentMethodClick = ::onUpdatePayment,
                    onCancelMembership = ::onCancelPlan,
                    onViewBillingHistory = ::onViewHistory,
                    onClose = ::onClose
                )
            }

    /**
     * The overdue variant sets hasPendingPayments to true and pairs it with overdue status text,
     * so the screen's pending-payment branch is rendered.
     */
    val overduePreviewLambda
        @Composable
        get() =
            @Composable {
                val paymentStatusText = PaymentStatusText("Payment overdue Jul 18, 2023", annotatedTitleStrings = listOf("Jul 18, 2023"))
                val viewState = ManageMembershipViewState(
                    paidPlanInfo = PaidPlanInfo(
                        planName = "MaaS",
                        planType = "Weekly",
                        planPrice = MembershipPlans.maasPlan,
                        validToDate = "Jul 18, 2023",
                        paymentStatusText = paymentStatusText,
                        hasPendingPayments = true
                    )
                )
                ManageMembershipScreenUi(
                    viewState = viewState,
                    onActivePlanClick = ::onManagePlan,
                    onUpdatePaymentMethodClick = ::onUpdatePayment,
                    onCancelMembership = ::onCancelPlan,
                    onViewBillingHistory = ::onViewHistory,
                    onClose = ::onClose
                )
            }

    /**
     * The LazyItemScope receiver lets this lambda be passed directly as item content in a lazy
     * list.
     */
    val SpacerItemLambda1: @Composable LazyItemScope.() -> Unit
        get() = {
            VerticalSpacer(24.dp)
        }

    /**
     * This lambda has the same body as SpacerItemLambda1 and also yields a 24dp gap.
     */
    val SpacerItemLambda2: @Composable LazyItemScope.() -> Unit
        get() = {
            VerticalSpacer(24.dp)
        }

}
