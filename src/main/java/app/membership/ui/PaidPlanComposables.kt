/*
 * Renders a design-time preview of PaidPlanBody for a member on the MaaS plan, inside a Column
 * aligned to the top start and wrapped in sparkTheme. The sample PaidPlanInfo is built inline with
 * a pending payment and benefits marked invalid. This exercises the overdue-payment presentation
 * rather than the ordinary active paid state.
 */
package app.membership.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.MembershipLimits
import app.membership2.PaymentStatusText
import membership2.MembershipPlans

@Preview
@Composable
internal fun PreviewPaidPlanBody() {
    sparkTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // paymentInfo comes from stringResource, which can only be called inside a composable,
            // so the month-total format string is filled with the 40€ amount at render time.
            // annotatedTitleStrings repeats a substring of text to mark that part of it.
            // availablePlans is left empty, unlike in the free-plan preview.
            PaidPlanBody(
                state = MyMembershipViewState(
                    isLoading = false,
                    currentPlan = MembershipPlans.maasPlan,
                    paidPlanInfo = PaidPlanInfo(
                        title = "MaaS",
                        paymentInfo = stringResource(
                            id = R.string.general_membership_total_month,
                            "40€",
                        ),
                        plan = MembershipPlans.maasPlan,
                        hasPendingPayment = true,
                        benefitsValid = false,
                        paymentStatusText = PaymentStatusText(
                            text = "Payment overdue Jul 18, 2023",
                            annotatedTitleStrings = listOf("Jul 18, 2023"),
                        ),
                    ),
                    availablePlans = emptyList(),
                    membershipLimits = MembershipLimits(
                        mapSize = 10,
                        standardSize = 50,
                        luvgaSize = 50,
                        proSize = 60,
                        canFilterCollections = true,
                        hasAudioCollection = true,
                    ),
                    hasA1Membership = true,
                ),
                onPlanDetailsSelected = {},
                onProPlanSelected = {},
                onCollectionsPlanSelected = {},
            )
        }
    }
}
