/*
 * Renders the membership management page from a view model's state and passes one-shot actions
 * back to the caller. ManageMembershipScreen collects the view model state, gives it to the
 * stateless ManageMembershipScreenUi along with view model method references as click handlers,
 * and forwards any pending action through onActionReceived after clearing it. The UI is a lazy
 * column with a payment section, a group of action buttons and a membership section. Which parts
 * appear is decided by paidPlanInfo, isPayable, hasBillingHistory and whether membershipCouponInfo
 * is Default or Trial.
 */
package features.membership.manage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import lt.selnenex.spark.R
import designsystem.component.CenteredToolbar
import designsystem.component.HorizontalSpacer
import designsystem.component.VerticalSpacer
import designsystem.component.NavigationIcon
import designsystem.component.SparkButton
import designsystem.component.SparkButtonGray
import util.isTrue
import lt.selnenex.spark.features.membership.mymembership.MembershipCouponInfo
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.CenteredToolbarColors

@Composable
fun ManageMembershipScreen(
    viewModel: ManageMembershipViewModel = viewModel(),
    onActionReceived: (MyMembershipAction) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates that arrive while the screen is in the background are applied when it is started
    // again.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // A pending action is consumed once, in an effect keyed on it, and handed to the caller
    val pendingAction = state.action
    // The effect relaunches whenever the action value changes. Clearing the action before invoking
    // the callback means the state soon holds null again, so if the screen re-enters composition
    // the same action is not delivered a second time.
    LaunchedEffect(pendingAction) {
        pendingAction?.also {
            viewModel.clearAction()
            onActionReceived(it)
        }
    }

    // Each handler is a bound reference to this viewModel instance, so clicks in the stateless UI
    // call straight into the view model that owns the state.
    ManageMembershipScreenUi(
        uiState = state,
        onPay = viewModel::onPayInvoice,
        onBilling = viewModel::requestBillingHistory,
        onChangePlan = viewModel::requestChangeBilling,
        onChangeMembership = viewModel::requestChangeMembership,
        onBack = viewModel::requestNavigateUp
    )
}

@Composable
private fun ManageMembershipScreenUi(
    uiState: ManageMembershipViewState,
    onPay: () -> Unit,
    onBilling: () -> Unit,
    onChangePlan: () -> Unit,
    onChangeMembership: () -> Unit,
    onBack: () -> Unit,
) {
    // The accent color is chosen only when isTrue() reports a pending payment. Otherwise ink is
    // used. The same color tints both the payment status text and its highlighted parts.
    val highlightColor = if (uiState.paidPlanInfo?.hasPendingPayment.isTrue()) ColorPalette.colorAccent else ColorPalette.colorInk

    // WindowInsets(0.dp) stops the Scaffold from adding system bar insets to the content padding,
    // so paddings covers only the top bar.
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(id = R.string.manage_membership_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBack
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp)
    ) { paddings ->
        LazyColumn(modifier = Modifier.padding(horizontal = 16.dp), contentPadding = paddings) {
            // Fixed gap between the toolbar and the first section.
            item { VerticalSpacer(24.dp) }

            item {
                // A null paymentType becomes an empty string through orEmpty, so a null or empty
                // payment type hides the whole payment section, including its trailing spacer.
                if (uiState.paidPlanInfo?.paymentType.orEmpty().isNotEmpty()) {
                    Text(
                        text = stringResource(id = R.string.payment),
                        style = TextStyles.titleLarge,
                        lineHeight = 30.sp
                    )
                    VerticalSpacer(8.dp)
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        Text(
                            text = uiState.paidPlanInfo?.paymentType.orEmpty(),
                            style = TextStyles.labelSmall,
                            color = ColorPalette.colorInk
                        )
                        HorizontalSpacer(16.dp)
                        // The payment status and alert are shown only when the plan is not
                        // payable.
                        if (uiState.isPayable.not()) {
                            // weight(1F) gives this row all the width left after the payment type
                            // and spacer, and Arrangement.End pushes the status to the right edge.
                            Row(
                                modifier = Modifier.weight(1F),
                                horizontalArrangement = Arrangement.End
                            ) {
                                if (uiState.paidPlanInfo?.hasPendingPayment.isTrue()) {
                                    // Decorative alert icon with no content description. The 4.dp
                                    // top padding lines it up with the first line of the status
                                    // text.
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_alert),
                                        modifier = Modifier.padding(top = 4.dp),
                                        contentDescription = null
                                    )
                                    HorizontalSpacer(6.dp)
                                }
                                Text(
                                    text = buildAnnotatedString {
                                        // The status title is shown in full, and each annotated
                                        // string inside it gets highlightColor at normal weight.
                                        // For example, with the title "Payment overdue" and the
                                        // annotated string "overdue", indexOf returns 8 and the
                                        // span covers 8 to 15. Only the first occurrence of each
                                        // string is styled.
                                        val titleText =
                                            uiState.paidPlanInfo?.paymentStatusText?.title.orEmpty()
                                        append(titleText)
                                        uiState.paidPlanInfo?.paymentStatusText?.annotatedTitleStrings?.forEach {
                                            val startIndex =
                                                titleText.indexOf(it).takeIf { it > -1 } ?: 0
                                            addStyle(
                                                SpanStyle(
                                                    color = highlightColor,
                                                    fontWeight = FontWeight.Normal
                                                ), startIndex, startIndex + it.length
                                            )
                                        }
                                    }, style = TextStyles.labelSmall, color = highlightColor
                                )
                            }
                        }
                    }
                    VerticalSpacer(24.dp)
                }

            }
            item {
                // The pay button appears only when there is a pending payment, and it adds its own
                // 16.dp gap below.
                if (uiState.paidPlanInfo?.hasPendingPayment.isTrue()) {
                    SparkButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.membership_pay_invoice),
                        onClick = onPay
                    )
                    VerticalSpacer(16.dp)
                }
                // The billing history button has no spacer of its own. The change plan button
                // below supplies the gap before itself.
                if (uiState.hasBillingHistory) {
                    SparkButtonGray(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.membership_view_billing),
                        onClick = onBilling
                    )
                }
                // The change plan button is offered only when the plan is not payable, the same
                // condition that shows the payment status.
                if (uiState.isPayable.not()) {
                    VerticalSpacer(16.dp)
                    SparkButtonGray(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.membership_change_plan),
                        onClick = onChangePlan
                    )
                }
                // The divider appears only when the billing or change plan button is shown. A pay
                // button shown alone is followed directly by the membership section, with no
                // divider.
                if (uiState.hasBillingHistory || uiState.isPayable.not()) {
                    VerticalSpacer(24.dp)
                    Divider(color = ColorPalette.colorMint)
                    VerticalSpacer(24.dp)
                }
            }
            item {
                // The membership section is always shown, whatever the payment state.
                Text(
                    text = stringResource(id = R.string.membership_title),
                    style = TextStyles.titleLarge,
                    lineHeight = 30.sp
                )
                VerticalSpacer(8.dp)
                Row(verticalAlignment = Alignment.Top) {
                    // info is smart-cast per branch, which lets the Trial branch read its
                    // duration.
                    when (val info = uiState.membershipCouponInfo) {
                        is MembershipCouponInfo.Default -> {
                            Text(
                                text = uiState.paidPlanInfo?.title.orEmpty(),
                                style = TextStyles.labelSmall,
                                color = ColorPalette.colorInk
                            )
                            // The weighted spacer takes the free width, pushing the ending text to
                            // the right of the plan title.
                            Spacer(modifier = Modifier.weight(1F))
                            // The ending notice is shown only for payable plans.
                            if (uiState.isPayable) {
                                Text(
                                    text = buildAnnotatedString {
                                        // The prefix string is formatted with paidPlanName, and
                                        // then the plan name's position inside the result is found
                                        // so it alone can be styled. For example, in "Ends with
                                        // Premium" the name "Premium" starts at index 10, so the
                                        // span covers 10 to 17.
                                        val titleText =
                                            stringResource(
                                                id = R.string.membership_ending_prefix,
                                                uiState.paidPlanName
                                            )
                                        append(titleText)
                                        titleText.indexOf(uiState.paidPlanName)
                                            .takeIf { it > -1 }
                                            .apply {
                                                val startIndex = this ?: 0
                                                addStyle(
                                                    SpanStyle(
                                                        color = ColorPalette.colorInk,
                                                        fontWeight = FontWeight.Normal
                                                    ),
                                                    startIndex,
                                                    startIndex + uiState.paidPlanName.length
                                                )
                                            }
                                    },
                                    modifier = Modifier.padding(start = 10.dp),
                                    style = TextStyles.labelSmall,
                                    color = ColorPalette.colorInk
                                )
                            }
                        }

                        is MembershipCouponInfo.Trial -> {
                            // The plural form is chosen by info.duration, and the duration and
                            // plan title are the format arguments. For example, a duration of 1
                            // selects the singular form.
                            Text(
                                text = pluralStringResource(
                                    id = R.plurals.coupon_expiration_format_trial,
                                    count = info.duration,
                                    info.duration,
                                    uiState.paidPlanInfo?.title.orEmpty()
                                ),
                                style = TextStyles.labelSmall,
                                color = ColorPalette.colorInk
                            )
                        }
                    }
                }

                VerticalSpacer(24.dp)
                // The change membership button is always available, under both the Default and the
                // Trial case.
                SparkButtonGray(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.membership_change_membership),
                    onClick = onChangeMembership
                )
            }
            // Bottom padding so the last button does not sit against the end of the list.
            item { VerticalSpacer(24.dp) }
        }
    }
}
