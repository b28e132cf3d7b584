/*
 * Renders one purchasable membership plan as a card with a horizontal gradient background. The
 * card shows the plan title, a price line chosen by the first price's payment type, a benefits
 * list, a purchase button and a tappable terms line. AvailablePlanItem derives colours and text
 * from the plan, then sends the plan id out through notifyPlanSelected. Terms taps go through
 * handleTermsClick, which checks the tapped character offset against a string annotation.
 * PaidPlanBenefits keeps its own remembered expanded flag and shows at most six rows until it is
 * expanded; both callbacks belong to the caller.
 */
package membership2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.membership3.MembershipPlanBenefit
import app.membership3.MembershipPlan
import designsystem.component.HorizontalSpacer
import designsystem.component.VerticalSpacer
import util.fromHex
import lt.selnenex.spark.R
import ui.theme.ColorPalette
import ui.theme.TextStyles
import ui.theme.AppFonts
import app.util.formatNumber
import lt.selnenex.spark.features.membership.domain.model.MembershipPaymentType
import designsystem.component.SparkButton

@Composable
fun AvailablePlanItem(
    plan: MembershipPlan,
    onPlanClicked: (Long) -> Unit,
    onPlanTermsAndConditionsClicked: () -> Unit,
) {
    // remember is keyed on the plan's primary colour, so this colour is recomputed when that value
    // changes.
    val foregroundColor = remember(plan.style?.primaryColor) {
        // A null primaryColor falls back to white, which the purchase button then uses for its
        // text and border.
        plan.style?.primaryColor?.let { Color.fromHex(it) } ?: ColorPalette.colorWhite
    }
    // This is keyed on the secondary colour, like foregroundColor. It is also captured by termsText
    // and passed to PaidPlanBenefits as their accent colour.
    val linkColor = remember(plan.style?.secondaryColor) {
        plan.style?.secondaryColor?.let { Color.fromHex(it) } ?: ColorPalette.colorWhite
    }

    val termsHighlight = stringResource(id = R.string.nuvei_membership_get_membership_terms_text)
    // The label is a format string with the highlight inserted into it, so the highlight text
    // normally appears inside the label and indexOf below can find it.
    val termsLabel = stringResource(id = R.string.nuvei_membership_get_membership_terms_value, termsHighlight)

    // Only the first price is shown. If prices is empty, price is null, priceFormatted becomes ""
    // and the when below falls through to the no-price string.
    val price = plan.prices.firstOrNull()
    // The currency symbol is appended right after the formatted number, with no separator.
    val priceFormatted = price?.let { "${formatNumber(it.price)}${plan.currency.symbol}" } ?: ""

    // A null payment type, or any type other than these three, lands in the else branch.
    val subtitle = when (price?.paymentType) {
        MembershipPaymentType.Weekly -> stringResource(R.string.nuvei_membership_get_membership_price_weekly, priceFormatted)
        MembershipPaymentType.Monthly -> stringResource(R.string.nuvei_membership_get_membership_price_monthly, priceFormatted)
        MembershipPaymentType.Annual -> stringResource(R.string.nuvei_membership_get_membership_price_anual, priceFormatted)
        else -> stringResource(R.string.nuvei_membership_plan_no_price)
    }

    // This is rebuilt whenever termsLabel, termsHighlight or linkColor change.
    val termsText = remember(termsLabel, termsHighlight, linkColor) {
        buildAnnotatedString {
            // If the highlight is not found in the label, offset falls back to 0, so the tag and
            // link colour cover the first termsHighlight.length characters of the label instead.
            val offset = termsLabel.indexOf(termsHighlight).takeIf { it > -1 } ?: 0
            append(termsLabel)
            // The tag must match the one queried in handleTermsClick, or taps on the highlight are
            // ignored.
            addStringAnnotation(
                tag = "terms_conditions",
                annotation = termsHighlight,
                start = offset,
                end = offset + termsHighlight.length
            )
            addStyle(
                style = SpanStyle(
                    color = linkColor,
                    fontWeight = FontWeight.Normal,
                ),
                start = offset,
                end = offset + termsHighlight.length
            )
        }
    }

    // A missing start or end colour becomes transparent, so a plan with no gradient draws no
    // visible card background.
    val gradientColors = listOf(
        plan.style?.gradient?.startColor?.let { Color.fromHex(it) } ?: Color.Transparent,
        plan.style?.gradient?.endColor?.let { Color.fromHex(it) } ?: Color.Transparent
    )

    // Modifier order matters here: the bottom padding is applied before the background, so it sits
    // outside the rounded card. The vertical padding is applied after it and stays inside.
    Column(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .background(Brush.horizontalGradient(gradientColors), RoundedCornerShape(20.dp))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = plan.title,
                color = ColorPalette.colorWhite,
                fontWeight = FontWeight.Normal,
                style = TextStyles.labelSmall
            )

            VerticalSpacer(8.dp)

            Text(
                text = subtitle,
                color = ColorPalette.colorWhite,
                fontWeight = FontWeight.Normal,
                style = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }

        VerticalSpacer(16.dp)

        // The divider sits outside the horizontally padded inner column, so it spans the full card
        // width.
        HorizontalDivider(color = ColorPalette.colorWhite)

        VerticalSpacer(16.dp)

        PaidPlanBenefits(plan.benefits, linkColor)

        // The button keeps a white container and takes the plan's primary colour for its content
        // and border.
        SparkButton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.nuvei_membership_get_membership_cta),
            onClick = {
                notifyPlanSelected(onPlanClicked, plan)
            },
            enableColor = ButtonDefaults.buttonColors(
                containerColor = ColorPalette.colorWhite,
                contentColor = foregroundColor,
                disabledContainerColor = ColorPalette.colorSilver,
                disabledContentColor = ColorPalette.colorWhite,
            ),
            borderColor = foregroundColor,
        )

        VerticalSpacer(8.dp)

        // The note line is shown only when the plan flags exceptions.
        if (plan.exceptionsApply) {
            Text(
                text = stringResource(id = R.string.nuvei_membership_get_membership_note),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                style = TextStyles.bodyLarge.copy(
                    color = linkColor,
                    lineHeight = 20.sp
                )
            )
        }

        // ClickableText reports the character offset of the tap, which handleTermsClick resolves
        // against the annotation built into termsText.
        ClickableText(
            text = termsText,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            style = TextStyles.bodyLarge.copy(
                color = linkColor,
                lineHeight = 20.sp
            ),
            onClick = { offset ->
                handleTermsClick(termsText, onPlanTermsAndConditionsClicked, offset)
            }
        )
    }
}

/**
 * Fires the callback only when the tapped offset falls inside the tagged range. Querying with
 * start and end both set to the offset returns annotations whose range covers that character. For
 * example, with "terms" tagged at 9 to 14, a tap at 10 fires the callback and a tap at 2 does
 * nothing.
 */
private fun handleTermsClick(
    annotated: AnnotatedString,
    onTermsAndConditionsClicked: () -> Unit,
    offset: Int,
) {
    val ann = annotated
        .getStringAnnotations(
            tag = "terms_conditions",
            start = offset,
            end = offset,
        )
        .firstOrNull()
    ann?.let {
        onTermsAndConditionsClicked()
    }
}

/**
 * Passes only the plan's id outward, not the whole plan.
 */
private fun notifyPlanSelected(
    onGetPlanClicked: (Long) -> Unit,
    plan: MembershipPlan
) {
    onGetPlanClicked(plan.planId)
}

@Composable
fun PaidPlanBenefits(benefits: List<MembershipPlanBenefit>, color: Color) {
    // The flag lives in this composable's remembered state, so each card expands on its own.
    var expanded by remember { mutableStateOf(false) }
    // Turns the caret between 0 and 180 degrees over 250 ms whenever expanded flips.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
        label = "Rotate"
    )
    val expandedLabel = if (expanded) {
        stringResource(id = R.string.nuvei_membership_benefit_hide_more)
    } else {
        stringResource(id = R.string.nuvei_membership_benefit_see_more)
    }

    val maxBenefitCount = 6

    // One slot is left for the expand toggle when the list is longer than the maximum
    val startBenefitCount = if (benefits.size > maxBenefitCount) {
        // Example: with 8 benefits, startBenefitCount is 5, so five rows plus the toggle show
        // while collapsed. With exactly 6 benefits, all six show and no toggle is drawn.
        maxBenefitCount - 1
    } else {
        maxBenefitCount
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.nuvei_membership_benefits_title),
            color = color,
            style = TextStyles.hero
        )

        VerticalSpacer(16.dp)

        // take never exceeds the list size, so short or empty lists simply show fewer rows or
        // none.
        benefits.take(startBenefitCount).forEach { membershipPlanBenefit ->
            MembershipBenefitItem(
                benefit = membershipPlanBenefit,
                color = ColorPalette.colorWhite
            )
        }

        if (benefits.size > maxBenefitCount) {
            // The hidden rows exist only in the branch with more than six benefits, because only
            // then is anything held back.
            AnimatedVisibility(visible = expanded) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Dropping maxBenefitCount - 1 matches startBenefitCount in this branch, so
                    // the expanded rows continue exactly where the visible ones stop, with no gap
                    // or repeat. With 8 benefits, this adds items 5 to 7.
                    benefits.drop(maxBenefitCount - 1)
                        .forEach { membershipPlanBenefit ->
                            MembershipBenefitItem(
                                benefit = membershipPlanBenefit,
                                color = ColorPalette.colorWhite
                            )
                        }
                }
            }

            VerticalSpacer(16.dp)

            // Remembering the interaction source keeps one instance across recompositions. Passing
            // null indication means the toggle row shows no ripple when tapped.
            val interactionSource = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                    // Flipping the flag at once changes the label, starts the caret rotation and
                    // shows or hides the extra rows.
                    expanded = !expanded
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    expandedLabel,
                    color = ColorPalette.colorWhite,
                    style = TextStyles.hero
                )

                HorizontalSpacer(8.dp)

                Image(
                    painter = painterResource(id = R.drawable.dropdown_caret),
                    contentDescription = null,
                    // Apply the rotation transformation
                    modifier = Modifier.rotate(rotation)
                )
            }

            VerticalSpacer(24.dp)
        } else {
            // Lists with six or fewer benefits have no toggle, so only a short gap is left before
            // the button.
            VerticalSpacer(8.dp)
        }
    }
}
