/*
 * Renders the body of a membership promotion: a title chosen by the promo kind, the plan's
 * benefits list, an optional exceptions note and the terms-and-conditions block. RecurringContent
 * stacks these top to bottom and passes the plan's benefits to BenefitsContainer.
 * BenefitsContainer keeps its own remembered expanded flag, and that one flag drives the toggle
 * label, the visibility of the extra rows and the rotation of the arrow icon. The terms click
 * callback is handed on unchanged to TermsAndConditionsComponent.
 */
package cyderia.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.giftvoucher2.Promotion
import app.membership3.MembershipPlan
import app.membership3.MembershipPlanBenefit
import designsystem.component.VerticalSpacer
import designsystem.component.HorizontalSpacer
import membership2.MembershipBenefitItem
import ui.theme.AppFonts
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * Used for the title text in RecurringContent; as a top-level value it is created once rather than
 * on each recomposition.
 */
private val labelColor = Color(0xFF5F5F5F)

@Composable
private fun BenefitsContainer(
    benefits: List<MembershipPlanBenefit>
) {
    // Held with remember, so it survives recomposition but goes back to collapsed whenever the
    // container leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Turns the arrow icon half a turn, from 0 to 180 degrees, over 250 ms each time expanded
    // flips, and back again when it flips the other way.
    val rotation by animateFloatAsState(
        targetValue = if (expanded.value) 180f else 0f,
        animationSpec = tween(250),
        label = "Rotate"
    )
    // Read from expanded on each composition, so the label switches at the same moment the list
    // toggles.
    val text = if (expanded.value) stringResource(giftvoucher2.R.string.giftVoucherBenefitsSeeLess)
               else stringResource(giftvoucher2.R.string.giftVoucherBenefitsSeeAll)

    // With six or fewer benefits, all of them show and no toggle is drawn. With seven or more,
    // only five stay visible so the toggle has something to reveal. For example, 8 benefits show 5
    // and expanding adds the other 3, while exactly 6 show all 6.
    val benefitsToShow = if (benefits.size > 6) 5 else 6
    Column(horizontalAlignment = Alignment.Start) {
        benefits.take(benefitsToShow).forEach() {
            MembershipBenefitItem(benefit = it, color = ColorPalette.colorBlack2)
        }

        // Uses the same above-six threshold as benefitsToShow. The drop(5) below must stay in step
        // with the five rows shown above, so that no benefit is repeated or skipped.
        if (benefits.size > 6) {
            AnimatedVisibility(visible = expanded.value) {
                Column(horizontalAlignment = Alignment.Start) {
                    //Only show the benefits beyond the first five
                    benefits.drop(5).forEach() {
                        MembershipBenefitItem(benefit = it, color = ColorPalette.colorBlack2)
                    }
                }
            }
            VerticalSpacer(16.dp)

            //See All button
            val interactionSource = remember { MutableInteractionSource() }
            // The whole row is the tap target. Setting indication to null removes the press
            // ripple, and the interaction source is remembered so it persists across
            // recompositions.
            Row(
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        expanded.value = !expanded.value
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    color = ColorPalette.colorBlack2,
                    style = TextStyle(
                        color = ColorPalette.colorMauve,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fontFamily,
                    )
                )
                HorizontalSpacer(8.dp)
                Image(
                    painter = painterResource(id = designsystem.R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation)
                )
            }
        }
    }
}

@Composable
fun RecurringContent(
    modifier: Modifier = Modifier,
    voucher: Promotion.MembershipPromo,
    membershipPlan: MembershipPlan,
    onTermAndConditionsClick: (String) -> Unit
) {
    // The caller's modifier comes first, and full width plus 16 dp side padding are added on top
    // of it.
    Column(
        modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // This gap comes before the title, whose wording depends on the promo kind: the trial text
        // embeds the plan title, and the discount text takes no arguments.
        Spacer(modifier = Modifier.height(24.dp))

        //Title
        Text(
            text = when (voucher) {
                 is Promotion.MembershipPromo.MembershipTrial ->
                   stringResource(giftvoucher2.R.string.giftVoucherBannerTrial, membershipPlan.title)
                 is Promotion.MembershipPromo.MembershipDiscount ->
                   stringResource(giftvoucher2.R.string.giftVoucherBannerDiscount)
            },
            color = labelColor,
            textAlign = TextAlign.Start,
            style = TextStyles.titleLarge
        )
        Spacer(Modifier.height(16.dp))

        //Benefits List
        BenefitsContainer(benefits = membershipPlan.benefits)
        Spacer(Modifier.height(16.dp))

        //Exception apply text
        if (membershipPlan.exceptionsApply) {
            // Drawn only when the plan sets exceptionsApply, as small light text placed directly
            // above the terms block.
            val text = stringResource(app.giftvoucher2.R.string.termsAndConditionsSupportExceptionsApply)
            Text(
                text,
                style = TextStyle(
                    color = linkColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W300,
                    fontFamily = AppFonts.fontFamily
                ),
            )
        }
        //Terms and condition
        TermsAndConditionsComponent(
            modifier = Modifier.padding(horizontal = 2.dp),
            membershipPlan = membershipPlan,
            onTermAndConditionsClick = onTermAndConditionsClick
        )
    }
}
