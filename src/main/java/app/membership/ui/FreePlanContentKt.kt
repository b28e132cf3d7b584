/*
 * Builds the membership screen for a user whose current plan is shown in a header, followed by the
 * plans they can get, all inside one lazy list. FreePlanContent owns the list state and scrolls it
 * whenever the view state names an item index. addPlanItems reads the view state to decide which
 * list items exist. FreePlanHeader adds A1Benefit and FreePlanLimits only when the A1 and limit
 * flags allow. Click callbacks pass down unchanged, except the terms-and-conditions callback,
 * which is bound to each plan's planId.
 */
package app.membership.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.component.HorizontalSpacer
import designsystem.component.SparkButtonGray
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.MembershipLimits
import membership2.AvailablePlanItem
import membership2.MembershipBenefitItem
import app.membership3.MembershipPlan
import ui.theme.ColorPalette
import ui.theme.TextStyles
import util.isTrue

@Composable
fun FreePlanHeader(
    plan: MembershipPlan,
    hasA1Membership: Boolean,
    hasActiveMembership: Boolean,
    limits: MembershipLimits?,
    hasBillingHistory: Boolean,
    onShowBillingHistoryClicked: () -> Unit
) {
    Column {
        Text(
            text = stringResource(
                R.string.my_membership_current_plan_label,
                plan.title
            ),
            style = TextStyles.labelSmall,
            color = ColorPalette.colorRed,
            fontWeight = FontWeight.Normal,
        )
        VerticalSpacer(8.dp)
        Text(
            text = stringResource(R.string.my_membership_future_benefits_label),
            style = TextStyles.headlineLarge,
            lineHeight = 22.sp,
            color = ColorPalette.colorBlack2
        )
        VerticalSpacer(24.dp)
        // A1Benefit depends only on hasA1Membership. The limits block also needs an active
        // membership and non-null limits, so missing limits simply hide it instead of failing.
        if (hasA1Membership) {
            A1Benefit(modifier = Modifier.padding(bottom = 16.dp))
            if (hasActiveMembership && limits != null) {
                FreePlanLimits(limits = limits)
            }
        }
        // Benefits follow the A1 block in list order. An empty benefits list leaves only the
        // spacer before the billing button or divider.
        plan.benefits.forEach {
            MembershipBenefitItem(benefit = it, color = ColorPalette.colorBlack2)
        }
        VerticalSpacer(8.dp)
        // The 32dp spacer sits inside this branch, so without billing history the divider comes
        // straight after the 8dp spacer.
        if (hasBillingHistory) {
            SparkButtonGray(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.billing_history_label),
                onClick = onShowBillingHistoryClicked,
            )
            VerticalSpacer(32.dp)
        }
        Divider(color = ColorPalette.colorMint)
        VerticalSpacer(32.dp)
    }
}

@Composable
fun FreePlanLimits(modifier: Modifier = Modifier, limits: MembershipLimits) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // highlight is false only when isTrue() reports a1LimitsExceeded as true.
            MinutesLimitProgress(
                modifier = Modifier.weight(1f),
                title = stringResource(R.string.my_membership_minutes_left_title),
                minutesRemaining = limits.minutesRemaining,
                minutesTotal = limits.minutesTotal,
                highlight = !limits.a1LimitsExceeded.isTrue()
            )
        }
        VerticalSpacer(10.dp)
        // This line is composed every time FreePlanLimits is, whatever the value of
        // a1LimitsExceeded.
        Text(
            text = stringResource(R.string.my_membership_free_minutes_over_title),
            color = ColorPalette.colorRed,
            style = TextStyles.bodyLarge
        )
        VerticalSpacer(16.dp)
    }
}

@Composable
fun A1Benefit(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.membership_a1_free_tier_check),
            contentDescription = null
        )
        HorizontalSpacer(16.dp)
        Text(
            text = stringResource(R.string.my_membership_free_minutes_info),
            style = TextStyles.labelSmall,
            lineHeight = 24.sp,
            modifier = Modifier
        )
    }
}

@Composable
fun FreePlanContent(
    viewState: MyMembershipViewState,
    onShowBillingHistoryClicked: () -> Unit,
    onGetPlanClicked: (Long) -> Unit,
    onPlanTermsAndConditionsClicked: (Long) -> Unit,
) {
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    // Negative offset leaves 40dp above the plan that is scrolled to
    val offset = with(density) { 40.dp.toPx() }.toInt() * -1

    // Because the effect is keyed on scrollToPlanIndex, it reruns only when the index changes:
    // setting the same index again does not scroll again, and null skips scrolling. The index
    // counts list items, including the header and the AvailablePlansItem heading, not just plans.
    LaunchedEffect(
        key1 = viewState.scrollToPlanIndex,
        block = {
            viewState.scrollToPlanIndex?.let {
                // With a density of 2.5, 40dp is 100px, so the offset is -100 and the target item
                // stops 100px below the top edge.
                listState.animateScrollToItem(it, scrollOffset = offset)
            }
        },
    )
    // Only horizontal padding is set here, so vertical space at the top and bottom comes from the
    // spacers inside the items.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        addPlanItems(
            viewState = viewState,
            onShowBillingHistoryClicked = onShowBillingHistoryClicked,
            onGetPlanClicked = onGetPlanClicked,
            onPlanTermsAndConditionsClicked = onPlanTermsAndConditionsClicked
        )
    }
}

private fun LazyListScope.addPlanItems(
    viewState: MyMembershipViewState,
    onShowBillingHistoryClicked: () -> Unit,
    onGetPlanClicked: (Long) -> Unit,
    onPlanTermsAndConditionsClicked: (Long) -> Unit,
) {
    // The header item exists only when currentPlan is non-null. Without it, every later item index
    // moves down by one, which changes what scrollToPlanIndex must hold.
    if (viewState.currentPlan != null) {
        item {
            VerticalSpacer(24.dp)
            FreePlanHeader(
                viewState.currentPlan,
                hasA1Membership = viewState.hasA1Membership,
                hasActiveMembership = viewState.hasActiveMembership,
                limits = viewState.membershipLimits,
                hasBillingHistory = viewState.hasBillingHistory,
                onShowBillingHistoryClicked = onShowBillingHistoryClicked
            )
        }
    }

    // The heading, the plan rows and the bottom spacer are added or skipped together. For example,
    // with a current plan and three available plans, the indices are 0 for the header, 1 for the
    // heading, 2 to 4 for the plans and 5 for the spacer.
    if (viewState.availablePlans.isNotEmpty()) {
        item { AvailablePlansItem() }
        val availablePlans = viewState.availablePlans
        // No key is passed, so rows are identified by position. onGetPlanClicked is handed over as
        // it is, while the terms callback captures this plan's planId.
        items(availablePlans) { plan ->
            AvailablePlanItem(
                plan = plan,
                onPlanClicked = onGetPlanClicked,
                onPlanTermsAndConditionsClicked = { onPlanTermsAndConditionsClicked(plan.planId) }
            )
        }
        item { VerticalSpacer(40.dp) }
    }
}
