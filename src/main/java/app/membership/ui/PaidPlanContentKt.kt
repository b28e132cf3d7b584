/*
 * Builds the scrollable Compose screen for a member on a paid plan, reading everything from one
 * MyMembershipViewState. PaidPlanContent lays out a header, a benefits heading with an optional
 * free-plan badge, a minutes panel and the plan's benefit list, and passes its click callbacks
 * down unchanged. PaidPlanHeader picks gradient, text and button colors depending on whether a
 * payment is pending. PaidPlanLimits chooses when the minutes panel is highlighted and which reset
 * note it shows, and MinutesLimitProgress draws the panel itself. None of these composables hold
 * state of their own beyond remembered colors and styled text.
 */
package app.membership.ui

import lt.selnenex.spark.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import membership2.MembershipBenefitItem
import designsystem.component.HorizontalSpacer
import designsystem.component.SparkButton
import designsystem.component.SparkButtonWhite
import designsystem.component.VerticalSpacer
import ui.theme.ColorPalette
import ui.theme.TextStyles
import lt.selnenex.spark.shared.data.model.MembershipLimits
import util.fromHex
import util.isTrue

/**
 * Stateless list screen. Every row comes from viewState, and every user action is sent straight
 * out through the three callbacks, so the caller owns navigation and payment handling.
 */
@Composable
fun PaidPlanContent(
    viewState: MyMembershipViewState,
    onManageMembershipClicked: () -> Unit,
    onPayPendingPaymentNowClicked: () -> Unit,
    onPlanTermsAndConditionsClicked: (planId: Long) -> Unit
) {
    // Rows are added as separate lazy items, so each block below is composed only when it scrolls
    // into view.
    LazyColumn(
        modifier = Modifier
            .background(
                color = ColorPalette.colorWhite
            )
    ) {
        // These are read into locals inside the LazyColumn content lambda, so a null check on
        // paidPlanInfo below smart-casts it for every item lambda that captures it.
        val paidPlanInfo = viewState.paidPlanInfo
        val currentPlan = viewState.currentPlan
        val membershipLimitsInfo = viewState.membershipLimits
        val hasA1Membership = viewState.hasA1Membership
        val hasActiveMembership = viewState.hasActiveMembership

        // When paidPlanInfo is null, no item is added and the screen is an empty white list, so
        // the limits panel and benefits never appear without it.
        if (paidPlanInfo != null) {
            item {
                PaidPlanHeader(
                    paidPlanInfo = paidPlanInfo,
                    onManageMembershipClicked = onManageMembershipClicked,
                    onPayNowClicked = onPayPendingPaymentNowClicked
                )
            }
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = ColorPalette.colorWhite
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp),
                        style = TextStyles.headlineLarge,
                        text = stringResource(id = R.string.profile_benefits)
                    )
                    // The badge is added under the heading only for A1 members. It does not depend
                    // on whether the paid plan's benefits are valid.
                    if (hasA1Membership) {
                        FreePlanBadge(
                            modifier = Modifier
                                .padding(top = 16.dp)
                        )
                    }
                }
            }
            // Both conditions must hold. An active membership without limits data, or limits data
            // without an active membership, skips the whole minutes panel and its 16dp spacer.
            if (hasActiveMembership && membershipLimitsInfo != null) {
                item {
                    VerticalSpacer(16.dp)
                    // hasMinutesLimit is fed from benefitsValid, so a plan whose benefits are not
                    // valid shows the panel dimmed unless the A1 branch of the highlight rule
                    // applies. isMaaS is nullable on currentPlan and goes through isTrue() to get
                    // a Boolean.
                    PaidPlanLimits(
                        isActiveMembership = currentPlan?.isMaaS.isTrue(),
                        hasA1Membership = hasA1Membership,
                        limits = membershipLimitsInfo,
                        hasMinutesLimit = paidPlanInfo.benefitsValid,
                    )
                }
            }
            item { VerticalSpacer(24.dp) }

            val benefits = paidPlanInfo.plan.benefits
            // One lazy row per benefit. An empty benefits list adds no rows, and the exceptions
            // and terms block below still appears.
            items(benefits) { benefit ->
                MembershipBenefitItem(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    benefit = benefit,
                    color = if (paidPlanInfo.benefitsValid) {
                        // Valid benefits are drawn in the normal text color. Otherwise they use
                        // the muted shade that MinutesLimitProgress also uses for its
                        // non-highlighted state.
                        ColorPalette.colorBlack2
                    } else {
                        ColorPalette.colorDaisyShade
                    }
                )
            }
            item {
                VerticalSpacer(8.dp)
                // The exceptions note is optional per plan, but the terms link that follows is
                // always shown when paidPlanInfo exists.
                if (paidPlanInfo.plan.exceptionsApply) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.commun_membership_exceptions_apply),
                        style = TextStyles.bodySmall,
                        color = ColorPalette.colorRed
                    )
                }
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable {
                            // The plan id is read at click time from the captured paidPlanInfo, so
                            // the callback receives the id of the plan that is currently
                            // displayed.
                            onPlanTermsAndConditionsClicked(
                                paidPlanInfo.plan.planId
                            )
                        },
                    style = TextStyles.bodySmall,
                    text = stringResource(id = R.string.common_terms_and_conditions_apply),
                    textDecoration = TextDecoration.Underline,
                    color = ColorPalette.colorRed
                )
            }
            // Bottom padding so the last link can scroll clear of the screen edge.
            item { VerticalSpacer(48.dp) }
        }
    }
}

/**
 * Draws the colored top card: a plan title block, a payment status line, an optional Pay now
 * button and the Manage button, with a white sheet edge overlapping its bottom. Pending payment
 * switches the whole card to a solid navy background and changes the text and button colors.
 */
@Composable
fun PaidPlanHeader(
    paidPlanInfo: PaidPlanInfo,
    onManageMembershipClicked: () -> Unit,
    onPayNowClicked: () -> Unit
) {
    // style may be null. Each color derived from it below has its own fallback, so a plan with no
    // style still renders.
    val style = paidPlanInfo.plan.style
    val hasPendingPayment = paidPlanInfo.hasPendingPayment

    // The cached colors are recomputed when hasPendingPayment or the plan style changes.
    val planColor = remember(hasPendingPayment, style) {
        // primaryColor is used only as the Manage button text color when no payment is pending,
        // and white is the fallback when the style or the color is missing.
        style?.primaryColor?.let { Color.fromHex(it) } ?: ColorPalette.colorWhite
    }
    // With a pending payment, start and end are both navy, so the horizontal gradient draws as a
    // flat fill. Without style gradient data, both ends fall back to Transparent.
    val linearGradientStartColor = remember(hasPendingPayment, style) {
        if (hasPendingPayment) ColorPalette.colorNavy
        else style?.gradient?.startColor?.let { Color.fromHex(it) } ?: Color.Transparent
    }
    val linearGradientEndColor = remember(hasPendingPayment, style) {
        if (hasPendingPayment) ColorPalette.colorNavy
        else style?.gradient?.endColor?.let { Color.fromHex(it) } ?: Color.Transparent
    }
    // Only the pending flag decides this color, so it is keyed on that flag alone.
    val titleTextColor = remember(hasPendingPayment) {
        if (hasPendingPayment) ColorPalette.colorBlack2
        else ColorPalette.colorWhite
    }
    // Not remembered because it is a plain two-way choice. It is still read by the remembered
    // status string below and by the subtitle built later.
    val strandsTextColor = if (hasPendingPayment) ColorPalette.colorAccent else ColorPalette.colorWhite
    // This is keyed on hasPendingPayment and the payment status text. strandsTextColor is read
    // inside, so the cached spans match the pending state they were built for.
    val statusTextAnnotated = remember(hasPendingPayment, paidPlanInfo.paymentStatusText) {
        // Only the first occurrence of each annotated word in the title gets a span, and the
        // span's range is the word's length from that index.
        buildAnnotatedString {
            val statusText = paidPlanInfo.paymentStatusText
            val statusTextString = statusText.title
            append(statusTextString)
            // With an empty annotatedTitleStrings list, the title is appended with no extra spans
            // and takes the Text call's color.
            statusText.annotatedTitleStrings.forEach { word ->
                val start = statusTextString.indexOf(word).coerceAtLeast(0)
                addStyle(
                    style = SpanStyle(
                        color = strandsTextColor,
                        fontWeight = FontWeight.Normal
                    ),
                    start = start,
                    end = start + word.length
                )
            }
        }
    }

    // Box stacks its children, so the white sheet declared after the Column is drawn on top of the
    // Column's lower area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        linearGradientStartColor,
                        linearGradientEndColor
                    )
                ),
                shape = RoundedCornerShape(
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With paymentInfo present, the small label wraps the plan title in a format string
            // and paymentInfo becomes the large line. Without it, a fixed no-plan label is shown
            // and the plan title becomes the large line.
            if (paidPlanInfo.paymentInfo != null) {
                Text(
                    style = TextStyles.labelLarge,
                    text = stringResource(
                        id = R.string.membership_plan_label,
                        paidPlanInfo.title
                    ),
                    color = titleTextColor,
                    fontWeight = FontWeight.Normal,
                )
                VerticalSpacer(8.dp)
                Text(
                    style = TextStyles.headlineLarge,
                    text = paidPlanInfo.paymentInfo,
                    color = titleTextColor,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal,
                )
            } else {
                Text(
                    style = TextStyles.labelLarge,
                    text = stringResource(id = R.string.membership_no_plan_title),
                    color = titleTextColor,
                    fontWeight = FontWeight.Normal,
                )
                VerticalSpacer(8.dp)
                Text(
                    style = TextStyles.headlineLarge,
                    text = paidPlanInfo.title,
                    color = titleTextColor,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            VerticalSpacer(8.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The clock icon and its 6dp gap appear only while a payment is pending, which
                // pushes the status column to the right.
                if (paidPlanInfo.hasPendingPayment) {
                    Image(
                        modifier = Modifier
                            .padding(top = 4.dp),
                        painter = painterResource(id = R.drawable.ic_time_outline),
                        contentDescription = null,
                    )
                    HorizontalSpacer(6.dp)
                }
                Column(
                    modifier = Modifier,
                ) {
                    Text(
                        style = TextStyles.labelLarge,
                        text = statusTextAnnotated,
                        color = strandsTextColor
                    )
                    val statusText = paidPlanInfo.paymentStatusText
                    // The subtitle is optional. When present, it is styled the same way as the
                    // title but built during each composition instead of being remembered.
                    if (statusText.subtitle != null) {
                        Text(
                            style = TextStyles.labelLarge,
                            text = buildAnnotatedString {
                                // Reading subtitle into a local after the null check gives a
                                // non-null String for append and indexOf.
                                val statusTextString = statusText.subtitle
                                append(statusTextString)
                                // The same first-occurrence rule as the title applies, using the
                                // separate annotatedSubTitleStrings list.
                                statusText.annotatedSubTitleStrings.forEach { word ->
                                    val start = statusTextString.indexOf(word).coerceAtLeast(0)
                                    addStyle(
                                        style = SpanStyle(
                                            color = strandsTextColor,
                                            fontWeight = FontWeight.Normal
                                        ),
                                        start = start,
                                        end = start + word.length
                                    )
                                }
                            },
                            color = strandsTextColor
                        )
                    }
                }
            }
            // Pay now appears only while a payment is pending and sits above Manage, which is
            // always shown.
            if (paidPlanInfo.hasPendingPayment) {
                VerticalSpacer(24.dp)
                SparkButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.membership_pay_now),
                    onClick = onPayNowClicked
                )
            }
            VerticalSpacer(16.dp)
            // Manage keeps a white container in both states. Only its text color changes, to black
            // when pending or to the plan's primary color otherwise.
            SparkButtonWhite(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = R.string.membership_manage),
                onClick = onManageMembershipClicked,
                enableColor = ButtonDefaults.buttonColors(
                    containerColor = ColorPalette.colorWhite,
                    contentColor = if (paidPlanInfo.hasPendingPayment) {
                        // Black is used here because planColor is not used while a payment is
                        // pending.
                        ColorPalette.colorBlack2
                    } else {
                        planColor
                    },
                    disabledContainerColor = ColorPalette.colorSilver,
                    disabledContentColor = ColorPalette.colorWhite
                )
            )
            // The tall bottom gap leaves room for the 24dp white sheet aligned to the Box's
            // bottom, so the sheet overlaps only empty space and not the Manage button.
            VerticalSpacer(48.dp)
        }
        // White rounded sheet edge drawn over the bottom of the header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    clip = false
                )
                .background(
                    color = ColorPalette.colorWhite,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .height(24.dp)
                .align(Alignment.BottomStart)
        )
    }
}

/**
 * Wraps MinutesLimitProgress and decides its highlight and the reset note. For example, with
 * hasMinutesLimit true and limitsExceeded false, highlight is true whatever the A1 flags are. With
 * hasMinutesLimit false, highlight depends only on hasA1Membership and a1LimitsExceeded.
 */
@Composable
fun PaidPlanLimits(
    isActiveMembership: Boolean,
    hasA1Membership: Boolean,
    limits: MembershipLimits,
    hasMinutesLimit: Boolean
) {
    val minutesTotal = limits.minutesTotal
    val minutesRemaining = limits.minutesRemaining

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both minute counts come straight from limits, and any scaling for the bar happens inside
        // MinutesLimitProgress.
        MinutesLimitProgress(
            modifier = Modifier
                .fillMaxWidth(),
            title = stringResource(id = R.string.membership_minutes_available),
            minutesRemaining = minutesRemaining,
            minutesTotal = minutesTotal,
            highlight = (hasMinutesLimit && !limits.limitsExceeded) || (hasA1Membership && !limits.a1LimitsExceeded.isTrue())
        )
        // The reset note is hidden only when neither a minutes limit nor an A1 membership applies.
        // Its text then depends on isActiveMembership, which the caller derives from isMaaS.
        if (hasMinutesLimit || hasA1Membership) {
            VerticalSpacer(10.dp)
            Text(
                style = TextStyles.bodyLarge,
                text = if (isActiveMembership) {
                    stringResource(R.string.membership_cycle_resets)
                } else {
                    stringResource(R.string.a1_membership_reset_info)
                },
                color = ColorPalette.colorRed
            )
        }
    }
}

/**
 * A white rounded card showing a title, the remaining minutes, the total, and a bar for the
 * remaining share. highlight defaults to true, and when false all three texts switch to the muted
 * shade while the bar colors stay the same.
 */
@Composable
fun MinutesLimitProgress(
    modifier: Modifier = Modifier,
    title: String,
    minutesRemaining: Int,
    minutesTotal: Int,
    highlight: Boolean = true
) {
    Column(
        modifier = modifier
            .background(
                color = ColorPalette.colorWhite,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the total text share the highlight color, while the remaining-minutes
        // number uses the darker body color so it stands out.
        Text(
            modifier = Modifier
                .padding(bottom = 8.dp),
            text = title,
            color = if (highlight) ColorPalette.colorRed else ColorPalette.colorDaisyShade,
            fontWeight = FontWeight.Normal,
            lineHeight = 15.sp,
            style = TextStyles.bodyMedium
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Both texts take weight 1f, so each gets half the row width. The remaining value sits
            // left and the total is end-aligned on the right.
            Text(
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .weight(1f),
                text = stringResource(id = R.string.common_minutes_value, minutesRemaining),
                color = if (highlight) ColorPalette.colorBlack2 else ColorPalette.colorDaisyShade,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp,
                style = TextStyles.headlineMedium
            )
            Text(
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .weight(1f),
                text = stringResource(id = R.string.membership_minutes_of_total, minutesTotal),
                color = if (highlight) ColorPalette.colorRed else ColorPalette.colorDaisyShade,
                textAlign = TextAlign.End,
                lineHeight = 15.sp,
                style = TextStyles.bodyMedium
            )
        }
        // The progress fraction is remaining over total, for example 30 of 120 gives 0.25. A total
        // of 0 or less yields 0f, which keeps the float division from producing NaN or infinity.
        // The lambda form is read when the bar draws, and drawStopIndicator is set to an empty
        // lambda.
        LinearProgressIndicator(
            progress = { if (minutesTotal > 0) minutesRemaining.toFloat() / minutesTotal else 0f },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(100.dp)),
            color = ColorPalette.colorNavy,
            trackColor = ColorPalette.colorOlive,
            strokeCap = StrokeCap.Butt,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )
    }
}
